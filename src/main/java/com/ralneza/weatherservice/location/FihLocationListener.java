/*
 * Callbacks for a location attempt's outcome: the found MyLocation, or a failure reason string.
 */
package com.ralneza.weatherservice.location;

import com.ralneza.weatherservice.service.MyLocation;

public interface FihLocationListener {

    public void onLocationComplement(MyLocation mLocation);
    public void onLocationFailed(String failReason);
}
