// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {
    /**
     * Drops both values, unlike the real class, which returns them from getStatus() and
     * getLocationSettingsStates().
     */
    LocationSettingsResult(Status status, LocationSettingsStates states) {
    }
}
