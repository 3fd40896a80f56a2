/*
 * Rebuilds an ActivityRecognitionResult from five tagged fields: id 1 is a DetectedActivity list,
 * ids 2 and 3 are longs, id 4 is an int and id 5 is a Bundle. The loop runs from the current
 * position to the end given by zzbgm.zza, and any other id goes to zzbgm.zzb.
 */
package com.google.android.gms.location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgm;

import java.util.ArrayList;

/**
 * Reads {@link ActivityRecognitionResult} from a {@link Parcel}.
 */
@Hide
public final class zzb
    implements Parcelable.Creator<ActivityRecognitionResult> {

  @Override
  public final ActivityRecognitionResult createFromParcel(Parcel parcel) {
    // Numeric fields default to 0, and the list and Bundle default to null, when the parcel leaves
    // them out.
    int fourthField = 0;
    Bundle extras = null;
    int end = zzbgm.zza(parcel);
    long secondField = 0L;
    long thirdField = 0L;
    ArrayList activities = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
        default:
          zzbgm.zzb(parcel, header);
          break;
        case 1:
          activities = zzbgm.zzc(parcel, header, DetectedActivity.CREATOR);
          break;
        case 2:
          secondField = zzbgm.zzi(parcel, header);
          break;
        case 3:
          thirdField = zzbgm.zzi(parcel, header);
          break;
        case 4:
          fourthField = zzbgm.zzg(parcel, header);
          break;
        case 5:
          extras = zzbgm.zzs(parcel, header);
      }
    }
    zzbgm.zzaf(parcel, end);
    // Arguments follow field ids 1 to 5 in order.
    return new ActivityRecognitionResult(activities, secondField, thirdField, fourthField, extras);
  }

  @Override
  public final ActivityRecognitionResult[] newArray(int size) {
    return new ActivityRecognitionResult[size];
  }
}
