/*
 * Rebuilds an ActivityTransitionRequest: field 1 is read into a list with
 * ActivityTransition.CREATOR, field 2 as a string, and field 3 as a list of zzcfs through
 * zzcfs.CREATOR. Reading stops at the end given by zzbgm.zza, other ids go to zzbgm.zzb, and
 * zzbgm.zzaf is called with the end before construction.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;
import com.google.android.gms.internal.zzcfs;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads {@link ActivityTransitionRequest} from a {@link Parcel}.
 */
@Hide
public final class zzf
    implements Parcelable.Creator<ActivityTransitionRequest> {

  @Override
  public final ActivityTransitionRequest createFromParcel(Parcel parcel) {
    // This string starts as null, unlike the string readers for zzae, zzal and GeofencingRequest,
    // so a missing field 2 reaches the constructor as null, as do missing lists.
    String secondField = null;
    List thirdField = null;
    int end = zzbgm.zza(parcel);
    ArrayList transitions = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
        default:
          zzbgm.zzb(parcel, header);
          break;
        case 1:
          transitions = zzbgm.zzc(parcel, header, ActivityTransition.CREATOR);
          break;
        case 2:
          secondField = zzbgm.zzq(parcel, header);
          break;
        case 3:
          thirdField = zzbgm.zzc(parcel, header, zzcfs.CREATOR);
      }
    }
    zzbgm.zzaf(parcel, end);
    return new ActivityTransitionRequest(transitions, secondField, thirdField);
  }

  @Override
  public final ActivityTransitionRequest[] newArray(int size) {
    return new ActivityTransitionRequest[size];
  }
}
