/*
 * Base class for location lookups. It keeps the Android context and the result listener passed to
 * its package-private constructor, and exposes both to subclasses through protected getters. It
 * reads a stored setting to tell whether automatic GPS location is on. Here, start and stop only
 * write a log line.
 */
package com.ralneza.weatherservice.location;

import android.content.Context;

import com.ralneza.weatherservice.util.CursorUtil;
import com.ralneza.weatherservice.util.WeatherLog;

public class FihLocation {

    public static final String TAG = "FihLocation";
    protected Context mContext;
    protected FihLocationListener mLocationListener;
    /**
     * Failure reason strings, matching the String argument of
     * FihLocationListener.onLocationFailed.
     */
    public static final String REASON_NO_PERMISSION = "NO_PERMISSION";
    public static final String REASON_LOCATION_FAILED = "LOCATION_FAILED";
    public static final String REASON_PROVIDER_DISABLED = "PROVIDER_DISABLED";
    public static final String REASON_NOT_READY = "NOT_READY";

    /**
     * Returns true only when the isGpsAuto setting is exactly "1"; a missing (null) setting, "0"
     * or any other text gives false.
     */
    public boolean IsAutoLocation(){
        String isGPSAutoLocation = CursorUtil.getSettingValue(
                mContext.getContentResolver(),"isGpsAuto");
        boolean isAutoLocationWeatherApp = false;
        if(isGPSAutoLocation != null) {
            isAutoLocationWeatherApp = isGPSAutoLocation.equals("1");
            WeatherLog.d(TAG,"FihLocation IsAutoLocation=="+isAutoLocationWeatherApp);
            return isAutoLocationWeatherApp;
        } else {
            WeatherLog.d(TAG,"FihLocation IsAutoLocation==flase");
        }
        return isAutoLocationWeatherApp;
    }

    public void startLocation(boolean silent) {
        WeatherLog.d(TAG, "FihLocation startLocation!!, silent:" + silent);
    }

    public void stopLocation() {
        WeatherLog.d(TAG, "FihLocation stopLocation!!");
    }

    protected Context getContext() {
        return  mContext;
    }

    protected FihLocationListener getLocationListener() {
        return  mLocationListener;
    }

    /**
     * mContext must be non-null before IsAutoLocation runs, because that method calls
     * getContentResolver on it.
     */
    FihLocation(Context context,FihLocationListener listener){
        mContext = context;
        mLocationListener = listener;
    }
}
