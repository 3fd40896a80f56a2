// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.location;

import java.util.List;

public final class LocationSettingsRequest {
    LocationSettingsRequest(List requests, boolean alwaysShow, boolean needBle, zzae configuration) {
    }
}
