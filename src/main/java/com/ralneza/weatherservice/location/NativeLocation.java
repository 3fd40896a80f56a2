/*
 * Finds the device's city through the platform LocationManager and reports it to a
 * FihLocationListener. startLocation checks permission and registers mNativeLocationListener on
 * the network provider, or on GPS if network is off. It also queues a timeout message on
 * mLocationHandler. The first fix goes to GetLocationFromNetwork along with the handler, and the
 * handler turns its replies and the timeout into onLocationComplement or failure calls. On
 * failure, failAction hands the request to BaiduLocation unless
 * WeatherIntentReceiver.isStartFromBaiduLocation is set, in which case it reports a reason
 * instead.
 */
package com.ralneza.weatherservice.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralneza.weatherservice.service.MyLocation;
import com.ralneza.weatherservice.service.WeatherIntentReceiver;
import com.ralneza.weatherservice.util.ConstantValues;
import com.ralneza.weatherservice.util.GetLocationFromNetwork;
import com.ralneza.weatherservice.util.Util;
import com.ralneza.weatherservice.util.WeatherLog;

public class NativeLocation extends FihLocation {
    public static final String TAG = "NativeLocation";
    private static final long MIN_TIME = 0;

    /**
     * Passed as the minimum distance in meters between updates; with MIN_TIME at zero, only
     * movement limits how often fixes arrive.
     */
    private static final float MIN_DISTANCE = 5000;
    /**
     * Milliseconds before the LOCATION_NATIVE_WAITING timeout fires on the network provider;
     * GPS_TIMEOUT applies when GPS is chosen.
     */
    private static final int NETWORK_TIMEOUT = 15000;
    private static final int GPS_TIMEOUT = 30000;

    private LocationManager mLocationMgr = null;
    /**
     * Set only when the GPS provider was chosen; failAction then reports REASON_NOT_READY instead
     * of REASON_LOCATION_FAILED.
     */
    private boolean bIsGPSLocation = false;
    /**
     * Becomes true on the first fix so later fixes start no further geocode, and tells the timeout
     * case whether any fix arrived.
     */
    private boolean bIsLocationChangeCall = false;
    private Location mGpsLocation = null;
    private Location mNetworkLocation = null;

    public NativeLocation(Context context, FihLocationListener listener) {
        super(context, listener);

    }

    /**
     * Updates and the pending timeout are stopped first so neither can re-enter. When
     * isStartFromBaiduLocation is false, BaiduLocation is started silently with the same listener
     * as a backup; otherwise this was the last attempt and the listener gets the failure reason.
     */
    private void failAction() {
        stopLocation();

        if ( !WeatherIntentReceiver.isStartFromBaiduLocation) {
            WeatherLog.w(TAG, "Try Baidu location as backup");
            new BaiduLocation(mContext, mLocationListener).startLocation(true);

        } else {

            if(bIsGPSLocation){
                WeatherLog.e(TAG, "GPS location failed, you should change location setting to high accuracy");
                getLocationListener().onLocationFailed(REASON_NOT_READY);
            } else {
                getLocationListener().onLocationFailed(REASON_LOCATION_FAILED);

            }

        }

    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so geocode
     * replies and timeouts are handled one at a time on that thread.
     */
    private Handler mLocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WeatherLog.d(TAG, "Message= " + msg.what);
            switch (msg.what) {
            // A geocode reply whose Bundle carries City, Latitude and Longitude; a missing or
            // empty city is treated as failure.
            case ConstantValues.LOCATION_GET:
                Bundle data = msg.getData();
                String city = data.getString("City");
                double dLatitude = data.getDouble("Latitude");
                double dLongitude = data.getDouble("Longitude");


                if (!TextUtils.isEmpty(city)) {
                	MyLocation loc = new MyLocation(mContext, city, dLatitude,dLongitude);
                	// Kept in a shared static so startLocation can return it when no provider is
                	// enabled and Util.isTG() is true.
                	WeatherIntentReceiver.mLastKnownLocation = loc;
                    // Stopping before notifying keeps any later fix or timeout from reaching the
                    // listener after the result.
                    stopLocation();
                    
                    getLocationListener().onLocationComplement(loc);
                } else {
                	WeatherLog.d(TAG, "Address from Network is null!");
                    failAction();
                }

                break;

            case ConstantValues.LOCATION_NATIVE_WAITING:/* DelayTime up for Location */
                WeatherLog.d(TAG, "bIsLocationChangeCall= " + bIsLocationChangeCall);
                // The timeout fails the request only if no fix arrived; after a fix,
                // getLocationCity has already removed this message.
                if (!bIsLocationChangeCall) {
                    WeatherLog.d(TAG,
                            "Location does not call onLocationChanged !!!");
                    WeatherLog.d(TAG,
                            "First time launch and fail to stop !!!");
                    failAction();
                }
                break;
            case ConstantValues.LOCATION_FAILED:/* Fail Get Address from Network */
                failAction();
                break;

            // Sent by startLocation when neither provider is enabled; unlike failAction, this case
            // does not try BaiduLocation.
            case ConstantValues.LOCATION_NOT_READY:/* location is not opened */
                getLocationListener().onLocationFailed(REASON_NOT_READY);

                stopLocation();
                break;

            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    private void getLocationCity( Location location) {
        WeatherLog.d(TAG, "Start to geocoder getFromLocation by location"
                + location);

        // Cancels the fix timeout before geocoding, so a slow geocode ends only through its own
        // LOCATION_GET or LOCATION_FAILED reply.
        mLocationHandler.removeMessages(ConstantValues.LOCATION_NATIVE_WAITING);
        new GetLocationFromNetwork(mContext, mLocationHandler,
                location.getLatitude(), location.getLongitude()).start();

    }

    LocationListener mNativeLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            WeatherLog.d(TAG,
                    "NativeLocation onLocationChanged=" + location.getLatitude() + ", "
                            + location.getLongitude());
            // Only the first fix after startLocation is geocoded.
            if (bIsLocationChangeCall == false) {
                getLocationCity( location);
            }
            bIsLocationChangeCall = true;

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

            WeatherLog.d(TAG, "onStatusChanged=" + provider + "status=" + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            WeatherLog.d(TAG, "onProviderEnabled=" + provider);

        }

        @Override
        public void onProviderDisabled(String provider) {
            WeatherLog.d(TAG, "onProviderDisabled=" + provider);

            // Any disabled provider ends the request with REASON_PROVIDER_DISABLED, without the
            // BaiduLocation backup.
            stopLocation();
            getLocationListener().onLocationFailed(REASON_PROVIDER_DISABLED);

        }

    };

    @Override
    public void startLocation(boolean silent) {

    	WeatherLog.d(TAG, "startLocation(), silent:" + silent);

        mLocationMgr = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        // Reset on each start so that a GPS choice from an earlier run does not change this run's
        // failure reason.
        bIsGPSLocation = false;

        // The check result is stored in WeatherIntentReceiver.isPermissionGranted as well as used
        // here.
        WeatherIntentReceiver.isPermissionGranted = Util.checkLocationPermission(mContext);
		if (WeatherIntentReceiver.isPermissionGranted){
			  try {
	                // Only one provider is registered: network if enabled, otherwise GPS,
	                // otherwise the fallback branch.
	                if (mLocationMgr
	                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
	                    mLocationMgr.requestLocationUpdates(
	                            LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE,
	                            mNativeLocationListener);

	                    // The last known position is only logged; the result always waits for a
	                    // fresh fix through the listener.
	                    mNetworkLocation = mLocationMgr
	                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	                    WeatherLog.d(TAG, "NativeLocation NETWORK_PROVIDER location start, getLastKnownLocation=" + mNetworkLocation);

	                    // The timeout is queued and the first-fix flag cleared on every run, so if
	                    // no fix arrives, failAction runs after 15000 ms (30000 ms for GPS).
	                    mLocationHandler.sendEmptyMessageDelayed(ConstantValues.LOCATION_NATIVE_WAITING, NETWORK_TIMEOUT);
	                    bIsLocationChangeCall = false;
	                } else if (mLocationMgr
	                        .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
	                    mLocationMgr.requestLocationUpdates(
	                            LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE,
	                            mNativeLocationListener);
	                    mGpsLocation = mLocationMgr
	                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
	                    WeatherLog.d(TAG, "NativeLocation GPS_PROVIDER location start, getLastKnownLocation= " + mGpsLocation);

	                    mLocationHandler.sendEmptyMessageDelayed(ConstantValues.LOCATION_NATIVE_WAITING, GPS_TIMEOUT);
	                    bIsLocationChangeCall = false;
	                    bIsGPSLocation = true;
	                }

	                else {
	                	WeatherLog.d(TAG, "isTriggerByAlarm:" + WeatherIntentReceiver.isTriggerByAlarm);
	                    // With no provider enabled, the stored location is returned directly when
	                    // Util.isTG() holds; otherwise the handler reports REASON_NOT_READY.
	                    if (Util.isTG()
	                            && WeatherIntentReceiver.mLastKnownLocation != null) {
	                    	WeatherLog.i(TAG,"JGR will use last known location since location disabled!");
	                    	getLocationListener().onLocationComplement(WeatherIntentReceiver.mLastKnownLocation);

	                    } else {
	                        mLocationHandler.sendEmptyMessage(ConstantValues.LOCATION_NOT_READY);
	                        // Util.launchLocationService is called only when the request was not
	                        // triggered by an alarm, Util.isFH2() is false and silent is false.
	                        if (!WeatherIntentReceiver.isTriggerByAlarm
	                                && !Util.isFH2() && !silent) {
	                            Util.launchLocationService(getContext());
	                        }
	                    }

	                }

	            } catch (Exception e) {
	                // Exceptions from the provider calls are only logged; if one occurs before a
	                // timeout is queued, nothing is sent to the listener.
	                Log.e("FihWeatherService", "startLocation exception:" + e.toString(), e);
	            }

	            // This check only logs; neither cached last-known location affects the result.
	            if (mGpsLocation == null && mNetworkLocation == null) {
	                WeatherLog.d(TAG, "first time location !!");
	            }
		} else {
			Log.e(TAG,"No permission!");
			getLocationListener().onLocationFailed(REASON_NO_PERMISSION);
			stopLocation();
		}
      
    }

    @Override
    public void stopLocation() {
    	  WeatherLog.d(TAG, "NativeLocation stopLocation and removeUpdate!!");
    	  // Requires that startLocation has run, since mLocationMgr is assigned only there.
    	  // Removing the timeout keeps a stopped request from reaching failAction later.
    	  mLocationMgr.removeUpdates(mNativeLocationListener);
    	  mLocationHandler.removeMessages(ConstantValues.LOCATION_NATIVE_WAITING);
    	  
    	  super.stopLocation();
    }

}
