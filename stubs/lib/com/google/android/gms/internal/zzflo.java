// Stand-in for Google Play services' unknown protobuf field data (not served by any registry):
// the raw bytes of the fields a message does not know, in the order they were read.
package com.google.android.gms.internal;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class zzflo {
    final ByteArrayOutputStream zza = new ByteArrayOutputStream();

    public final boolean zzb() {
        return zza.size() == 0;
    }

    final zzflo zza() {
        zzflo copy = new zzflo();
        copy.zza.write(zza.toByteArray(), 0, zza.size());
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof zzflo && Arrays.equals(zza.toByteArray(), ((zzflo) o).zza.toByteArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(zza.toByteArray());
    }
}
