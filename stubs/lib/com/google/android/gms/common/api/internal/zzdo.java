// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class zzdo {
    private final zzck zza;

    public zzdo(zzck key) {
        zza = key;
    }

    public final zzck zza() {
        return zza;
    }

    protected abstract void zza(Api.zzb client, TaskCompletionSource source) throws RemoteException;
}
