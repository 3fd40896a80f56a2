// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

import android.os.Parcelable;

public final class LocationSettingsStates {
    public static final Parcelable.Creator<LocationSettingsStates> CREATOR = new zzai();

    /**
     * Drops every flag, unlike the real class, which returns them from isGpsUsable() and its other
     * is...() methods.
     */
    LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable, boolean bleUsable, boolean gpsPresent, boolean networkLocationPresent, boolean blePresent) {
    }
}
