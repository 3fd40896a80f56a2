// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public final class Api {
    public abstract static class zza {
        public abstract zze zza(Context context, Looper looper,
                com.google.android.gms.common.internal.zzr settings, Object options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener);
    }

    public interface zzb {
    }

    public interface zze extends zzb {
    }

    public Api(String name, zza clientBuilder) {
    }
}
