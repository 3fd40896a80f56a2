/*
 * Rebuilds a zzaj from two int fields (ids 1 and 2) and two long fields (ids 3 and 4). It reads
 * tagged headers until the end given by zzbgm.zza and hands unknown ids to zzbgm.zzb.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

/**
 * Reads {@link zzaj} from a {@link Parcel}.
 */
@Hide
public final class zzak implements Parcelable.Creator<zzaj> {

  @Override
  public final zzaj createFromParcel(Parcel parcel) {
    // The defaults are not zero: both longs start at -1 and both ints at 1, and these values reach
    // zzaj for any field the parcel omits.
    long thirdField = -1L;
    long fourthField = -1L;
    int secondField = 1;
    int end = zzbgm.zza(parcel);
    // firstField copies secondField's starting value of 1 before the loop can change either one.
    int firstField = secondField;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
        default:
          zzbgm.zzb(parcel, header);
          break;
        case 1:
          firstField = zzbgm.zzg(parcel, header);
          break;
        case 2:
          secondField = zzbgm.zzg(parcel, header);
          break;
        case 3:
          thirdField = zzbgm.zzi(parcel, header);
          break;
        case 4:
          fourthField = zzbgm.zzi(parcel, header);
      }
    }
    zzbgm.zzaf(parcel, end);
    return new zzaj(firstField, secondField, thirdField, fourthField);
  }

  @Override
  public final zzaj[] newArray(int size) {
    return new zzaj[size];
  }
}
