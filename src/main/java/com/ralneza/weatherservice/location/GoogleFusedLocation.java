/*
 * Tries to get a city and coordinates from the Google Play services fused location provider and
 * falls back to BaiduLocation when it cannot. startLocation checks the shared permission flag and
 * whether a network or GPS provider is enabled, then posts a 15-second timeout and connects
 * mGoogleApiClient. onConnected requests updates, and the first onLocationChanged cancels the
 * timeout and starts a GetLocationFromNetwork lookup that is given mLocationHandler. The handler
 * ends the attempt: it stores the result in WeatherIntentReceiver.mLastKnownLocation and notifies
 * the listener, or it calls failAction. Static fields of WeatherIntentReceiver carry permission,
 * trigger and last-location state between this class and the rest of the service.
 */
package com.ralneza.weatherservice.location;

import android.content.Context;
import android.location.Location;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class GoogleFusedLocation extends FihLocation implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = "GoogleFusedLoc";
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationManager mLocationMgr;
    private Location mLastLocation = null;
    /**
     * Smallest displacement in metres between updates, so a later fix closer than 5000 m to the
     * previous one is not delivered.
     */
    private static final float MIN_DISTANCE = 5000;
    /**
     * Delay in milliseconds for LOCATION_GOOGLE_FUSED_WAITING, which gives 15 seconds from connect
     * until the first fix.
     */
    private static final int NETWORK_TIMEOUT = 15000;
    /**
     * Set true by the first onLocationChanged; later fixes are ignored, and the timeout treats
     * false as no fix.
     */
    private boolean bIsLocationChangeCall = false;

    public GoogleFusedLocation(Context context, FihLocationListener listener) {
        super(context, listener);

        mLocationMgr = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setSmallestDisplacement(MIN_DISTANCE);
        // mGoogleApiClient is built only when Play services report SUCCESS. Otherwise it stays
        // null, and startLocation posts LOCATION_PLAY_NOT_READY, which leads to the Baidu
        // fallback.
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

    }

    /**
     * Every handler failure path ends here: it stops updates and the timeout, then starts a
     * BaiduLocation with the same context and inherited mLocationListener.
     */
    private void failAction(){
        stopLocation();
        WeatherLog.w(TAG, "Try Baidu location as backup");
        (new BaiduLocation(mContext, mLocationListener)).startLocation(true);
    }

    private void getLocationCity(Location location){
        WeatherLog.d(TAG, "Start to geocoder getFromLocation by titude location"+location);
        // The timeout is removed before the lookup starts, so LOCATION_GOOGLE_FUSED_WAITING cannot
        // cut off a slow network lookup; the outcome is then left to mLocationHandler, which is
        // passed to the lookup.
        mLocationHandler.removeMessages(ConstantValues.LOCATION_GOOGLE_FUSED_WAITING);
        (new GetLocationFromNetwork(mContext,
                mLocationHandler, location.getLatitude(), location.getLongitude())).start();
    }

    LocationListener mGoogleLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            WeatherLog.d(TAG, "onLocationChanged()=" + location.getLatitude() + ", " + location.getLongitude());
            // Only the first fix starts a lookup; the flag is set afterwards on every call.
            if (bIsLocationChangeCall == false) {
                getLocationCity(location);
            }
            bIsLocationChangeCall = true;
        }
    };

    @Override
    public void onConnected(Bundle bundle)  {
        WeatherLog.d(TAG,"Service connected!");
        // Permission is checked again on connection, and the result replaces the shared static
        // flag that startLocation read.
        WeatherIntentReceiver.isPermissionGranted = Util.checkLocationPermission(mContext);
        if (WeatherIntentReceiver.isPermissionGranted) {
            try {
                // The last known fix is fetched and logged here; the result instead comes from the
                // updates requested next.
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if (mLastLocation == null) {
                    WeatherLog.d(TAG, "First time location !!");
                }
                WeatherLog.d(TAG, "GoogleFusedLocation start, getLastKnownLocation=" + mLastLocation);
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                        mLocationRequest, mGoogleLocationListener);
                bIsLocationChangeCall = false;
            } catch (Exception e) {
                // An exception is only logged; the timeout posted by startLocation then decides
                // whether to fall back.
                Log.e("FihWeatherService", "startLocation exception:" + e.toString(), e);
            }
        } else {
            Log.e(TAG, "No permission!");
            // Without permission the listener gets REASON_NO_PERMISSION and updates are stopped,
            // with no Baidu fallback.
            getLocationListener().onLocationFailed(FihLocation.REASON_NO_PERMISSION);
            stopLocation();
        }
    }

    @Override
    public void onConnectionSuspended(int cause){
        // A suspension is only logged; the pending timeout still calls failAction if no fix has
        // arrived.
        WeatherLog.e(TAG,"onConnectionSuspended()");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result){
        WeatherLog.e(TAG, "Connect to fused location failed!");
        // The failure goes through the handler, so it takes the LOCATION_FAILED path to
        // failAction.
        Message msg = new Message();
        msg.what = ConstantValues.LOCATION_FAILED;
        mLocationHandler.sendMessage(msg);
    }

    Handler mLocationHandler = new Handler(){
        public void handleMessage(Message msg)  {
            Bundle bundle;
            WeatherLog.d(TAG, "Message= " + msg.what);
            switch (msg.what) {
                case ConstantValues.LOCATION_GET:
                    bundle = msg.getData();
                    String city = bundle.getString("City");
                    double latitude = bundle.getDouble("Latitude");
                    double longitude = bundle.getDouble("Longitude");
                    if (!TextUtils.isEmpty(city)) {
                        MyLocation mLastKnownLocation = new MyLocation(mContext, city, latitude, longitude);
                        // startLocation returns this shared static copy when Util.isTG() is true
                        // and both providers are disabled.
                        WeatherIntentReceiver.mLastKnownLocation = mLastKnownLocation;
                        stopLocation();
                        getLocationListener().onLocationComplement(mLastKnownLocation);
                    } else {
                        WeatherLog.d(TAG, "Address from Network is null!");
                        failAction();
                    }
                    break;
                case ConstantValues.LOCATION_FAILED:
                // A connection failure and missing Play services both fall back to Baidu.
                case ConstantValues.LOCATION_PLAY_NOT_READY:
                    failAction();
                    break;
                case ConstantValues.LOCATION_NOT_READY:
                    // With providers disabled, the listener gets REASON_NOT_READY and no fallback
                    // is tried.
                    getLocationListener().onLocationFailed(REASON_NOT_READY);
                    break;
                case ConstantValues.LOCATION_GOOGLE_FUSED_WAITING:
                    WeatherLog.d(TAG, "bIsLocationChangeCall= " + bIsLocationChangeCall);
                    if (bIsLocationChangeCall == false) {
                        WeatherLog.d(TAG, "location does not call onLocationChanged !!!");
                        WeatherLog.d(TAG, "First time launch and fail to stop !!!");
                        failAction();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void startLocation(boolean silent) {
        WeatherLog.d(TAG, "startLocation(), silent:" + silent);
        WeatherLog.d(TAG, "isPermissionGranted:" + WeatherIntentReceiver.isPermissionGranted);
        if (WeatherIntentReceiver.isPermissionGranted) {
            // Location counts as off only when both the network and GPS providers are disabled.
            if (!mLocationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !mLocationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                WeatherLog.d(TAG, "isTriggerByAlarm:" + WeatherIntentReceiver.isTriggerByAlarm);

                if(Util.isTG() && WeatherIntentReceiver.mLastKnownLocation != null){
                    WeatherLog.i(TAG, "JGR will use last known location since location disabled!");
                    getLocationListener().onLocationComplement(WeatherIntentReceiver.mLastKnownLocation);
                } else {
                    mLocationHandler.sendEmptyMessage(ConstantValues.LOCATION_NOT_READY);
                    // Util.launchLocationService is skipped for alarm-triggered runs, when
                    // Util.isFH2() is true, and for silent calls.
                    if(WeatherIntentReceiver.isTriggerByAlarm == false && Util.isFH2() == false && !silent) {
                        Util.launchLocationService(getContext());
                    }
                }
            } else {
                if (mGoogleApiClient != null) {
                    WeatherLog.d(TAG, "Play service available!, start to connect...");
                    // The timeout is posted before connect, so it also covers a connection that
                    // never completes.
                    mLocationHandler.sendEmptyMessageDelayed(ConstantValues.LOCATION_GOOGLE_FUSED_WAITING, NETWORK_TIMEOUT);
                    mGoogleApiClient.connect();
                } else {
                    WeatherLog.e(TAG, "Play service not available!");
                    mLocationHandler.sendEmptyMessage(ConstantValues.LOCATION_PLAY_NOT_READY);

                }
            }
        } else {
            Log.e(TAG, "No permission!");
            getLocationListener().onLocationFailed(FihLocation.REASON_NO_PERMISSION);
            // Same no-permission handling as in onConnected.
            stopLocation();
        }
    }

    @Override
    public void stopLocation() {
        WeatherLog.d(TAG, "GoogleFusedLocation stopLocation and removeUpdate!!");
        // Updates are removed only while the client is connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mGoogleLocationListener);
            mGoogleApiClient.disconnect();
        } else if (mGoogleApiClient != null) {
            // still connecting: cancel the connection
            mGoogleApiClient.disconnect();
        }
        // Removing the timeout stops a late LOCATION_GOOGLE_FUSED_WAITING from starting the Baidu
        // fallback after this attempt has ended.
        mLocationHandler.removeMessages(ConstantValues.LOCATION_GOOGLE_FUSED_WAITING);
        super.stopLocation();
    }

}
