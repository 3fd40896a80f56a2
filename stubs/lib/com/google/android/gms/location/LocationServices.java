// Stand-in for Google Play services (not served by any registry): the fused location API.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api API = new Api("LocationServices.API", new zzad());
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
