/*
 * Rebuilds a GeofencingRequest from a list of zzchp at id 1, an int at id 2 and a string at id 3.
 * It reads tagged headers until the end given by zzbgm.zza, hands other ids to zzbgm.zzb, and
 * calls zzbgm.zzaf with the end before construction.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;
import com.google.android.gms.internal.zzchp;

import java.util.ArrayList;

/**
 * Reads {@link GeofencingRequest} from a {@link Parcel}.
 */
@Hide
public final class zzq implements Parcelable.Creator<GeofencingRequest> {

  @Override
  public final GeofencingRequest createFromParcel(Parcel parcel) {
    // Absent fields give a null list, 0 and an empty string.
    String thirdField = "";
    int end = zzbgm.zza(parcel);
    int secondField = 0;
    ArrayList firstField = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
        default:
          zzbgm.zzb(parcel, header);
          break;
        case 1:
          firstField = zzbgm.zzc(parcel, header, zzchp.CREATOR);
          break;
        case 2:
          secondField = zzbgm.zzg(parcel, header);
          break;
        case 3:
          thirdField = zzbgm.zzq(parcel, header);
      }
    }
    zzbgm.zzaf(parcel, end);
    return new GeofencingRequest(firstField, secondField, thirdField);
  }

  @Override
  public final GeofencingRequest[] newArray(int size) {
    return new GeofencingRequest[size];
  }
}
