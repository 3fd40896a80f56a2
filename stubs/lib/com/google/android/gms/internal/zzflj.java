// Stand-in for Google Play services' protobuf nano reader (not served by any registry): hands
// each read on to protobuf-javanano's CodedInputByteBufferNano.
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

public final class zzflj {
    final CodedInputByteBufferNano zza;

    public zzflj(byte[] data) {
        zza = CodedInputByteBufferNano.newInstance(data);
    }

    public final int zza() throws IOException {
        return zza.readTag();
    }

    public final int zzc() throws IOException {
        return zza.readInt32();
    }

    public final boolean zzd() throws IOException {
        return zza.readBool();
    }

    public final String zze() throws IOException {
        return zza.readString();
    }

    public final byte[] zzf() throws IOException {
        return zza.readBytes();
    }
}
