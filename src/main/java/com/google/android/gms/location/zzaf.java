/*
 * Rebuilds a zzae from a run of tagged fields. createFromParcel reads headers up to the end given
 * by zzbgm.zza and keeps the string fields 1, 2 and 5. Any other id goes to zzbgm.zzb, and
 * zzbgm.zzaf is called with the end before the object is built.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

/**
 * Reads {@link zzae} from a {@link Parcel}.
 */
@Hide
public final class zzaf implements Parcelable.Creator<zzae> {

  @Override
  public final zzae createFromParcel(Parcel parcel) {
    // Each string starts empty, so a field missing from the parcel reaches zzae as an empty string
    // rather than null.
    String secondField = "";
    int end = zzbgm.zza(parcel);
    String firstField = "";
    String fifthField = "";
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // the field id is kept in the low 16 bits of the header
      switch (0xFFFF & header) {
        default:
          zzbgm.zzb(parcel, header);
          break;
        case 1:
          firstField = zzbgm.zzq(parcel, header);
          break;
        case 2:
          secondField = zzbgm.zzq(parcel, header);
          break;
        case 5:
          fifthField = zzbgm.zzq(parcel, header);
      }
    }
    zzbgm.zzaf(parcel, end);
    // Constructor order differs from field order: field 5 comes first, then fields 1 and 2.
    return new zzae(fifthField, firstField, secondField);
  }

  @Override
  public final zzae[] newArray(int size) {
    return new zzae[size];
  }
}
