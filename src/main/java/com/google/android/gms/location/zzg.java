/*
 * Rebuilds an ActivityTransitionResult whose only field, id 1, is a list read with
 * ActivityTransitionEvent.CREATOR. Headers are read until the end given by zzbgm.zza, and other
 * ids go to zzbgm.zzb.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

import java.util.ArrayList;

/**
 * Reads {@link ActivityTransitionResult} from a {@link Parcel}.
 */
@Hide
public final class zzg
    implements Parcelable.Creator<ActivityTransitionResult> {

  @Override
  public final ActivityTransitionResult createFromParcel(Parcel parcel) {
    int end = zzbgm.zza(parcel);
    // Without field 1 the list stays null and is passed to the constructor as it is.
    ArrayList events = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
        default:
          zzbgm.zzb(parcel, header);
          break;
        case 1:
          events = zzbgm.zzc(parcel, header, ActivityTransitionEvent.CREATOR);
      }
    }
    zzbgm.zzaf(parcel, end);
    return new ActivityTransitionResult(events);
  }

  @Override
  public final ActivityTransitionResult[] newArray(int size) {
    return new ActivityTransitionResult[size];
  }
}
