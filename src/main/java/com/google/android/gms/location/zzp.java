/*
 * Turns a zzcgl result into the task outcome. A status code of 0 completes the task with true, and
 * any other status fails it with the exception from zzb.zza. A null status fails it with an
 * ApiException carrying status code 8.
 */
package com.google.android.gms.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzcgl;
import com.google.android.gms.internal.zzcgs;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzp extends zzcgs {
  private TaskCompletionSource zza;
  
  zzp(FusedLocationProviderClient client, TaskCompletionSource source) {
    zza = source;
  }
  
  @Override
  public final void zza(zzcgl result) throws RemoteException {
    Status status = result.getStatus();
    if (status == null) {
      zza.trySetException(new ApiException(new Status(8, "Got null status from location service")));
      return;
    }
    if (status.getStatusCode() == 0) {
      // Unlike the trySet calls, setResult throws if the task is already complete.
      zza.setResult(Boolean.valueOf(true));
      return;
    }
    zza.trySetException(com.google.android.gms.common.internal.zzb.zza(status));
  }
}
