/*
 * Rebuilds a DetectedActivity from two int fields, ids 1 and 2, in a tagged-header loop bounded by
 * the end from zzbgm.zza. Unknown ids go to zzbgm.zzb, and zzbgm.zzaf is called with the end.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

/**
 * Reads {@link DetectedActivity} from a {@link Parcel}.
 */
@Hide
public final class zzi implements Parcelable.Creator<DetectedActivity> {

  @Override
  public final DetectedActivity createFromParcel(Parcel parcel) {
    // Both ints default to 0 when the parcel omits them.
    int firstField = 0;
    int end = zzbgm.zza(parcel);
    int secondField = 0;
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
      }
    }
    zzbgm.zzaf(parcel, end);
    return new DetectedActivity(firstField, secondField);
  }

  @Override
  public final DetectedActivity[] newArray(int size) {
    return new DetectedActivity[size];
  }
}
