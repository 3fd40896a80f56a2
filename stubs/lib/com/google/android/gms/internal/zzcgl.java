// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;

public final class zzcgl {
    private final Status mStatus;

    public zzcgl(Status status) {
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }
}
