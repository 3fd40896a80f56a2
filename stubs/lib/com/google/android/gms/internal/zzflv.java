// Stand-in for Google Play services' protobuf nano wire format (not served by any registry):
// hands on to protobuf-javanano's WireFormatNano.
package com.google.android.gms.internal;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class zzflv {
    public static final byte[][] zzg = WireFormatNano.EMPTY_BYTES_ARRAY;
    public static final byte[] zzh = WireFormatNano.EMPTY_BYTES;

    public static int zza(zzflj input, int tag) throws IOException {
        return WireFormatNano.getRepeatedFieldArrayLength(input.zza, tag);
    }
}
