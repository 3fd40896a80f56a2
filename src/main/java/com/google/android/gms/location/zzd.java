/*
 * Rebuilds an ActivityTransitionEvent from ints at ids 1 and 2 and a long at id 3. It loops over
 * tagged headers up to the end given by zzbgm.zza and passes unknown ids to zzbgm.zzb.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

/**
 * Reads {@link ActivityTransitionEvent} from a {@link Parcel}.
 */
@Hide
public final class zzd
    implements Parcelable.Creator<ActivityTransitionEvent> {

  @Override
  public final ActivityTransitionEvent createFromParcel(Parcel parcel) {
    // All three values default to 0, so a missing field 3 yields a long of 0.
    long thirdField = 0L;
    int secondField = 0;
    int end = zzbgm.zza(parcel);
    int firstField = 0;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // For example, a header of 0x00080003 masks to 0x0003, so that field is read as the long in
      // case 3.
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
      }
    }
    zzbgm.zzaf(parcel, end);
    return new ActivityTransitionEvent(firstField, secondField, thirdField);
  }

  @Override
  public final ActivityTransitionEvent[] newArray(int size) {
    return new ActivityTransitionEvent[size];
  }
}
