/*
 * Rebuilds a zzal from three tagged fields: id 1 is read through zzbgm.zzac into a list, id 2 as a
 * PendingIntent through its CREATOR, and id 3 as a string. Other ids go to zzbgm.zzb, and
 * zzbgm.zzaf is called with the end before construction.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

import java.util.ArrayList;

/**
 * Reads {@link zzal} from a {@link Parcel}.
 */
@Hide
public final class zzam implements Parcelable.Creator<zzal> {

  @Override
  public final zzal createFromParcel(Parcel parcel) {
    // When a field is absent, the list and the PendingIntent stay null while the string stays
    // empty.
    PendingIntent intent = null;
    String thirdField = "";
    int end = zzbgm.zza(parcel);
    ArrayList firstField = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
        default:
          zzbgm.zzb(parcel, header);
          break;
        case 1:
          firstField = zzbgm.zzac(parcel, header);
          break;
        case 2:
          intent = zzbgm.zza(parcel, header, PendingIntent.CREATOR);
          break;
        case 3:
          thirdField = zzbgm.zzq(parcel, header);
      }
    }
    zzbgm.zzaf(parcel, end);
    return new zzal(firstField, intent, thirdField);
  }

  @Override
  public final zzal[] newArray(int size) {
    return new zzal[size];
  }
}
