package com.google.android.gms.location;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;

/**
 * Binder interface that receives location results and location availability.
 */
@Hide
public interface zzu extends IInterface {

  /**
   * Receives a location result.
   */
  void zza(LocationResult result) throws RemoteException;

  /**
   * Receives the current location availability.
   */
  void zza(LocationAvailability locationAvailability) throws RemoteException;
}
