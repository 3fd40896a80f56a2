/*
 * Rebuilds a LocationSettingsRequest by walking tagged fields up to the end given by zzbgm.zza.
 * Field 1 becomes a LocationRequest list, fields 2 and 3 become booleans, and field 5 becomes a
 * nested zzae read through zzae.CREATOR. Other ids are handed to zzbgm.zzb, and zzbgm.zzaf is
 * called with the end before construction.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

import java.util.ArrayList;

/**
 * Reads {@link LocationSettingsRequest} from a {@link Parcel}.
 */
@Hide
public final class zzag implements Parcelable.Creator<LocationSettingsRequest> {

  @Override
  public final LocationSettingsRequest createFromParcel(Parcel parcel) {
    // If a field is missing, the list and the zzae stay null and both flags stay false, and the
    // constructor receives them unchanged.
    zzae fifthField = null;
    boolean thirdField = false;
    int end = zzbgm.zza(parcel);
    boolean secondField = false;
    ArrayList requests = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
        default:
          zzbgm.zzb(parcel, header);
          break;
        case 1:
          // Field 1 is decoded element by element with LocationRequest.CREATOR into an ArrayList.
          requests = zzbgm.zzc(parcel, header, LocationRequest.CREATOR);
          break;
        case 2:
          secondField = zzbgm.zzc(parcel, header);
          break;
        case 3:
          thirdField = zzbgm.zzc(parcel, header);
          break;
        case 5:
          fifthField = zzbgm.zza(parcel, header, zzae.CREATOR);
      }
    }
    zzbgm.zzaf(parcel, end);
    return new LocationSettingsRequest(requests, secondField, thirdField, fifthField);
  }

  @Override
  public final LocationSettingsRequest[] newArray(int size) {
    return new LocationSettingsRequest[size];
  }
}
