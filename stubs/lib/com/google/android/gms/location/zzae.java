// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

import android.os.Parcelable;

public final class zzae {
    public static final Parcelable.Creator<zzae> CREATOR = new zzaf();

    private final String mJustificationText;
    private final String mExperimentId;
    private final String mTitleText;

    zzae(String justificationText, String experimentId, String titleText) {
        mJustificationText = justificationText;
        mExperimentId = experimentId;
        mTitleText = titleText;
    }
}
