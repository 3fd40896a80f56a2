/*
 * Rebuilds a LocationSettingsStates from six boolean fields with ids 1 to 6. The loop reads each
 * header up to the end given by zzbgm.zza and stores the flag whose id matches. Any other id goes
 * to zzbgm.zzb, and zzbgm.zzaf is then called with the end.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

/**
 * Reads {@link LocationSettingsStates} from a {@link Parcel}.
 */
@Hide
public final class zzai implements Parcelable.Creator<LocationSettingsStates> {

  @Override
  public final LocationSettingsStates createFromParcel(Parcel parcel) {
    // Every flag defaults to false, so a parcel that lacks field 4, for example, yields an object
    // whose fourth flag is false.
    boolean firstField = false;
    int end = zzbgm.zza(parcel);
    boolean secondField = false;
    boolean thirdField = false;
    boolean fourthField = false;
    boolean fifthField = false;
    boolean sixthField = false;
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
          secondField = zzbgm.zzc(parcel, header);
          break;
        case 3:
          thirdField = zzbgm.zzc(parcel, header);
          break;
        case 4:
          fourthField = zzbgm.zzc(parcel, header);
          break;
        case 5:
          fifthField = zzbgm.zzc(parcel, header);
          break;
        case 6:
          sixthField = zzbgm.zzc(parcel, header);
      }
    }
    zzbgm.zzaf(parcel, end);
    // Arguments follow field ids 1 through 6 in order.
    return new LocationSettingsStates(firstField, secondField, thirdField, fourthField,
        fifthField, sixthField);
  }

  @Override
  public final LocationSettingsStates[] newArray(int size) {
    return new LocationSettingsStates[size];
  }
}
