/*
 * Converts a binder into a zzr. A null binder gives null, a zzr found in the same process by
 * queryLocalInterface is returned directly, and any other binder is wrapped in a new zzt.
 */
package com.google.android.gms.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.zzew;

public class zzs extends zzew
  implements zzr
{
  public static zzr zza(IBinder binder) {
    zzr listener;
    if (binder == null) {
      listener = null;
    } else {
      // queryLocalInterface returns null for a binder from another process, which fails the
      // instanceof check and leads to the zzt wrapper.
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
      if ((iInterface instanceof zzr)) {
        listener = (zzr)iInterface;
      } else {
        listener = new zzt(binder);
      }
    }
    return listener;
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    throw new NoSuchMethodError();
  }
}
