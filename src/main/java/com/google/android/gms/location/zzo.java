/*
 * An unregistration call built from a zzck key. When run, it gets a zzcgr callback for the task
 * source from the owning FusedLocationProviderClient and passes that callback, together with
 * zza(), to the zzchh client's zzb.
 */
package com.google.android.gms.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zzck;
import com.google.android.gms.common.api.internal.zzdo;
import com.google.android.gms.internal.zzcgr;
import com.google.android.gms.internal.zzchh;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzo extends zzdo {
  private FusedLocationProviderClient zza;
  
  zzo(FusedLocationProviderClient client, zzck key) {
    super(key);
    this.zza = client;
  }
  
  @Override
  protected final void zza(Api.zzb client, TaskCompletionSource source) throws RemoteException {
    zzchh locationClient = (zzchh) client;
    zzcgr callback = FusedLocationProviderClient.access$1100(this.zza, source);
    try {
      locationClient.zzb(zza(), callback);
      return;
    } catch (RuntimeException e) {
      source.trySetException(e);
    }
  }
}
