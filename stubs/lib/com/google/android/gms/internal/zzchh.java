// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zzci;
import com.google.android.gms.common.api.internal.zzck;
import com.google.android.gms.common.internal.zzr;

public class zzchh implements Api.zze {
    public zzchh(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener, String name, zzr settings) {
    }

    public Object zzi() {
        return null;
    }

    public Object zzj() {
        return null;
    }

    public void zza(zzchl request, zzci holder, zzcgr callback) {
    }

    public void zzb(zzck key, zzcgr callback) {
    }
}
