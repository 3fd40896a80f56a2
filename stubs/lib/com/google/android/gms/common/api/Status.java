// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.common.api;

import android.os.Parcelable;

public final class Status {
    public static final Parcelable.Creator<Status> CREATOR = null;

    private final int mStatusCode;

    public Status(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
