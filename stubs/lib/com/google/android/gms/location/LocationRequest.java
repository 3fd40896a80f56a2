// Stand-in for Google Play services (not served by any registry): a location request.
package com.google.android.gms.location;

import android.os.Parcelable;

public final class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final Parcelable.Creator<LocationRequest> CREATOR = null;

    private float mSmallestDisplacement = 0;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * The priority is dropped here, while Play services' request keeps it.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        mSmallestDisplacement = meters;
        return this;
    }

    public float getSmallestDisplacement() {
        return mSmallestDisplacement;
    }
}
