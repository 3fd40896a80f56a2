/*
 * Rebuilds an ActivityTransition from two int fields, ids 1 and 2, read in a tagged-field loop
 * bounded by the end from zzbgm.zza. Unknown ids go to zzbgm.zzb, and zzbgm.zzaf is called with
 * the end afterwards.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

/**
 * Reads {@link ActivityTransition} from a {@link Parcel}.
 */
@Hide
public final class zzc implements Parcelable.Creator<ActivityTransition> {

  @Override
  public final ActivityTransition createFromParcel(Parcel parcel) {
    // Both ints default to 0 when their field is absent.
    int secondField = 0;
    int end = zzbgm.zza(parcel);
    int firstField = 0;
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
    // Field 1 becomes the first constructor argument and field 2 the second.
    return new ActivityTransition(firstField, secondField);
  }

  @Override
  public final ActivityTransition[] newArray(int size) {
    return new ActivityTransition[size];
  }
}
