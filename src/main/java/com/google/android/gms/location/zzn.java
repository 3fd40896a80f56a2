/*
 * A registration call that holds a zzchl and a second zzci. When run, it hands both to the zzchh
 * client along with a FusedLocationProviderClient.zza that wraps the task source.
 */
package com.google.android.gms.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zzci;
import com.google.android.gms.common.api.internal.zzcq;
import com.google.android.gms.internal.zzchh;
import com.google.android.gms.internal.zzchl;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzn extends zzcq {
  private zzchl zza;
  private zzci zzb;

  zzn(FusedLocationProviderClient client, zzci holder, zzchl request, zzci callbackHolder) {
    // The first holder goes to zzcq, while the second is kept for the client call.
    super(holder);
    this.zza = request;
    this.zzb = callbackHolder;
  }
  
  @Override
  protected final void zza(Api.zzb client, TaskCompletionSource source) throws RemoteException {
    ((zzchh) client).zza(this.zza, this.zzb, new FusedLocationProviderClient.zza(source));
  }
}
