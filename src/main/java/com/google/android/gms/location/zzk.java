/*
 * Rebuilds a zzj from five tagged fields: a boolean at id 1, longs at ids 2 and 4, a float at id 3
 * and an int at id 5. It loops until the end given by zzbgm.zza and passes other ids to zzbgm.zzb.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

/**
 * Reads {@link zzj} from a {@link Parcel}.
 */
@Hide
public final class zzk implements Parcelable.Creator<zzj> {

  @Override
  public final zzj createFromParcel(Parcel parcel) {
    // Absent fields keep defaults that are not zero: true, 50, Long.MAX_VALUE and
    // Integer.MAX_VALUE. Only the float defaults to 0.
    long secondField = 50L;
    int end = zzbgm.zza(parcel);
    boolean firstField = true;
    int fifthField = Integer.MAX_VALUE;
    long fourthField = Long.MAX_VALUE;
    float thirdField = 0.0F;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
        default:
          zzbgm.zzb(parcel, header);
          break;
        case 1:
          firstField = zzbgm.zzc(parcel, header);
          break;
        case 2:
          secondField = zzbgm.zzi(parcel, header);
          break;
        case 3:
          thirdField = zzbgm.zzl(parcel, header);
          break;
        case 4:
          fourthField = zzbgm.zzi(parcel, header);
          break;
        case 5:
          fifthField = zzbgm.zzg(parcel, header);
      }
    }
    zzbgm.zzaf(parcel, end);
    // Arguments follow field ids 1 to 5 in order.
    return new zzj(firstField, secondField, thirdField, fourthField, fifthField);
  }

  @Override
  public final zzj[] newArray(int size) {
    return new zzj[size];
  }
}
