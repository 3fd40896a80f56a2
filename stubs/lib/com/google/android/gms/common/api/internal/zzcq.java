// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class zzcq {
    public zzcq(zzci holder) {
    }

    protected abstract void zza(Api.zzb client, TaskCompletionSource source) throws RemoteException;
}
