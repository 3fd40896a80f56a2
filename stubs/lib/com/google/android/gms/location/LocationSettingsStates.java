// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

import android.os.Parcelable;

public final class LocationSettingsStates {
    public static final Parcelable.Creator<LocationSettingsStates> CREATOR = new zzai();

    private final boolean mGpsUsable;
    private final boolean mNetworkLocationUsable;
    private final boolean mBleUsable;
    private final boolean mGpsPresent;
    private final boolean mNetworkLocationPresent;
    private final boolean mBlePresent;

    LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable, boolean bleUsable, boolean gpsPresent, boolean networkLocationPresent, boolean blePresent) {
        mGpsUsable = gpsUsable;
        mNetworkLocationUsable = networkLocationUsable;
        mBleUsable = bleUsable;
        mGpsPresent = gpsPresent;
        mNetworkLocationPresent = networkLocationPresent;
        mBlePresent = blePresent;
    }
}
