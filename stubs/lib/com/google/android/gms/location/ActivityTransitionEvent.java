// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

import android.os.Parcelable;

public final class ActivityTransitionEvent {
    public static final Parcelable.Creator<ActivityTransitionEvent> CREATOR = new zzd();

    ActivityTransitionEvent(int activityType, int transitionType, long elapsedRealtime) {
    }
}
