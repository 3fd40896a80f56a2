// Stand-in for Google Play services' protobuf nano writer (not served by any registry): hands
// each write and size on to protobuf-javanano's CodedOutputByteBufferNano.
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class zzflk {
    final CodedOutputByteBufferNano zza;

    public zzflk(byte[] buffer) {
        zza = CodedOutputByteBufferNano.newInstance(buffer);
    }

    public static int zzb(int field) {
        return CodedOutputByteBufferNano.computeTagSize(field);
    }

    public static int zzb(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int zzb(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int zzb(int field, byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSize(field, value);
    }

    public static int zzb(byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSizeNoTag(value);
    }

    public final void zza(int field, int value) throws IOException {
        zza.writeInt32(field, value);
    }

    public final void zza(int field, String value) throws IOException {
        zza.writeString(field, value);
    }

    public final void zza(int field, byte[] value) throws IOException {
        zza.writeBytes(field, value);
    }

    public final void zza(int field, boolean value) throws IOException {
        zza.writeBool(field, value);
    }
}
