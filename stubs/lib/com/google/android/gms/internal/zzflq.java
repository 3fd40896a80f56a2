// Stand-in for Google Play services' protobuf nano helpers (not served by any registry):
// hands on to protobuf-javanano's InternalNano.
package com.google.android.gms.internal;

import com.google.protobuf.nano.InternalNano;

public final class zzflq {
    public static boolean zza(byte[][] field1, byte[][] field2) {
        return InternalNano.equals(field1, field2);
    }

    public static int zza(byte[][] field) {
        return InternalNano.hashCode(field);
    }
}
