// Stand-in for Google Play services internals (not served by any registry): reads the
// safe-parcelable format of the first commit's gms Creator files. Each field starts with a
// header int, field id in the low 16 bits and size in the high 16 bits (0xFFFF: size follows).
package com.google.android.gms.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class zzbgm {
    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    /**
     * The object header's field id is not checked here, whereas the library's reader rejects a
     * header without the object-header id.
     */
    public static int zza(Parcel parcel) {
        int size = size(parcel, parcel.readInt());
        return parcel.dataPosition() + size;
    }

    public static void zzb(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void zzaf(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    /**
     * The field size is read but never compared with the value's width, where the library's reader
     * throws on a mismatch.
     */
    public static boolean zzc(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readInt() != 0;
    }

    public static int zzg(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readInt();
    }

    public static long zzi(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readLong();
    }

    public static float zzl(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readFloat();
    }

    public static String zzq(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        String value = size == 0 ? null : parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle zzs(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        Bundle value = size == 0 ? null : parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> zzac(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        ArrayList<String> value = size == 0 ? null : parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T zza(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        T value = size == 0 ? null : creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> ArrayList<T> zzc(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        ArrayList<T> value = size == 0 ? null : parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return value;
    }
}
