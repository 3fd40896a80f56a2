// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

import android.os.Parcelable;

public final class zzae {
    public static final Parcelable.Creator<zzae> CREATOR = new zzaf();

    zzae(String justificationText, String experimentId, String titleText) {
    }
}
