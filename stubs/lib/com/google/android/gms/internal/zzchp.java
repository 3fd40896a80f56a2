// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.internal;

import android.os.Parcelable;

public final class zzchp {
    public static final Parcelable.Creator<zzchp> CREATOR = null;
}
