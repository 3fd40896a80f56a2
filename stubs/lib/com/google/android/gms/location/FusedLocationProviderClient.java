// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

import com.google.android.gms.internal.zzcgr;
import com.google.android.gms.internal.zzcgs;
import com.google.android.gms.internal.zzcgl;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    static final class zza extends zzcgs {
        private final TaskCompletionSource zza;

        zza(TaskCompletionSource source) {
            zza = source;
        }

        @Override
        public void zza(zzcgl result) {
            zza.setResult(result.getStatus());
        }
    }

    static zzcgr access$1100(FusedLocationProviderClient client, TaskCompletionSource source) {
        return new zzp(client, source);
    }
}
