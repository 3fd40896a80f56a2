// Stand-in for Google Play services' extendable protobuf nano message (not served by any
// registry): keeps the fields a message does not know in zzax and writes them back.
package com.google.android.gms.internal;

import java.io.IOException;

public abstract class zzflm extends zzfls {
    protected zzflo zzax;

    @Override
    protected int zza() {
        return zzax == null ? 0 : zzax.zza.size();
    }

    @Override
    public void zza(zzflk output) throws IOException {
        if (zzax != null) {
            output.zza.writeRawBytes(zzax.zza.toByteArray());
        }
    }

    protected final boolean zza(zzflj input, int tag) throws IOException {
        int start = input.zza.getPosition();
        if (!input.zza.skipField(tag)) {
            return false;
        }
        int end = input.zza.getPosition();
        if (zzax == null) {
            zzax = new zzflo();
        }
        byte[] tagBytes = new byte[zzflk.zzb(tag >>> 3)];
        new zzflk(tagBytes).zza.writeRawVarint32(tag);
        zzax.zza.write(tagBytes, 0, tagBytes.length);
        zzax.zza.write(input.zza.getData(start, end - start), 0, end - start);
        return true;
    }

    public zzflm zzc() throws CloneNotSupportedException {
        zzflm copy = (zzflm) super.zzd();
        if (zzax != null) {
            copy.zzax = zzax.zza();
        }
        return copy;
    }
}
