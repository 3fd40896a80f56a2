/*
 * A task call that, when run against the connected client, casts it to zzchh and completes the
 * source with whatever zzchh.zzj returns.
 */
package com.google.android.gms.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zzde;
import com.google.android.gms.internal.zzchh;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzm extends zzde {
  zzm(FusedLocationProviderClient client) {
  }
  
  @Override
  protected final void zza(Api.zzb client, TaskCompletionSource source) throws RemoteException {
    source.setResult(((zzchh) client).zzj());
  }
}
