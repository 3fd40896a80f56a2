/*
 * Rebuilds a LocationSettingsResult by reading headers up to the end given by zzbgm.zza. Field 1
 * is decoded as a Status and field 2 as LocationSettingsStates, each through its CREATOR. Other
 * ids go to zzbgm.zzb, and zzbgm.zzaf is called with the end before the result is built.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

/**
 * Reads {@link LocationSettingsResult} from a {@link Parcel}.
 */
@Hide
public final class zzah implements Parcelable.Creator<LocationSettingsResult> {

  @Override
  public final LocationSettingsResult createFromParcel(Parcel parcel) {
    // Either part stays null when its field is missing, and the result is still built with that
    // null.
    LocationSettingsStates states = null;
    int end = zzbgm.zza(parcel);
    Status status = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
        default:
          zzbgm.zzb(parcel, header);
          break;
        case 1:
          status = zzbgm.zza(parcel, header, Status.CREATOR);
          break;
        case 2:
          states = zzbgm.zza(parcel, header, LocationSettingsStates.CREATOR);
      }
    }
    zzbgm.zzaf(parcel, end);
    return new LocationSettingsResult(status, states);
  }

  @Override
  public final LocationSettingsResult[] newArray(int size) {
    return new LocationSettingsResult[size];
  }
}
