// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

import java.util.List;

public final class GeofencingRequest {
    private final List mGeofences;
    private final int mInitialTrigger;
    private final String mTag;

    GeofencingRequest(List geofences, int initialTrigger, String tag) {
        mGeofences = geofences;
        mInitialTrigger = initialTrigger;
        mTag = tag;
    }
}
