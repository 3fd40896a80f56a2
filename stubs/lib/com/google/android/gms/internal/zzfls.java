// Stand-in for Google Play services' protobuf nano message base (not served by any registry):
// the MessageNano contract, written through zzflk and read through zzflj.
package com.google.android.gms.internal;

import java.io.IOException;

public abstract class zzfls {
    protected volatile int zzay = -1;

    protected int zza() {
        return 0;
    }

    public void zza(zzflk output) throws IOException {
    }

    public abstract zzfls zza(zzflj input) throws IOException;

    public zzfls zzd() throws CloneNotSupportedException {
        return (zzfls) super.clone();
    }
}
