/*
 * Obtains a city name and coordinates from the Baidu location SDK and reports them to the listener
 * given at construction. startLocation starts a LocationClient, registers mBDLocationListener and
 * posts a 30-second timeout message to mLocationHandler. The first fix either becomes a city
 * directly from the SDK result or is handed to GetLocationFromNetwork together with the same
 * handler. mLocationHandler ends the attempt: it stops the client and reports success, or it calls
 * failAction, which starts NativeLocation as a backup or reports REASON_LOCATION_FAILED. The SDK
 * callback and the handler share bIsLocationChangeCall, so only one fix is processed and the
 * timeout can tell whether one arrived.
 */
package com.ralneza.weatherservice.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralneza.weatherservice.service.MyLocation;
import com.ralneza.weatherservice.service.WeatherIntentReceiver;
import com.ralneza.weatherservice.util.ConstantValues;
import com.ralneza.weatherservice.util.GetLocationFromNetwork;
import com.ralneza.weatherservice.util.Util;
import com.ralneza.weatherservice.util.WeatherLog;

public class BaiduLocation extends FihLocation {
    private static final String TAG = "BaiduLocation";

    private LocationClient mLocationClient;
    /**
     * Delay in milliseconds before LOCATION_BAIDU_WAITING is delivered, so the SDK has 30 seconds
     * to produce a usable fix.
     */
    private static final int NETWORK_TIMEOUT = 30000;
    /**
     * Set true once onReceiveLocation has handled a fix on the reverse-geocoding or exception
     * path; later callbacks are then ignored, and the timeout treats false as no fix.
     */
    private boolean bIsLocationChangeCall = false;

    public BaiduLocation(Context context, FihLocationListener listener ) {
        super(context, listener);
    }

    /**
     * Stops the client and removes the pending timeout before any fallback. When
     * WeatherIntentReceiver.isStartFromBaiduLocation is true, it starts a NativeLocation with this
     * object's context and inherited mLocationListener instead of reporting failure.
     */
    private void failAction(){
        stopLocation();
        if(WeatherIntentReceiver.isStartFromBaiduLocation == true){
            WeatherLog.w(TAG, "Try Native location as backup");
            (new NativeLocation(mContext, mLocationListener)).startLocation(true);
        } else {
            getLocationListener().onLocationFailed(REASON_LOCATION_FAILED);
        }
    }

    BDAbstractLocationListener mBDLocationListener = new BDAbstractLocationListener() {

        @Override
        public void onLocDiagnosticMessage(int locType, int dType, String dMessage) {
            super.onLocDiagnosticMessage(locType, dType, dMessage);
            WeatherLog.i(TAG, "LocType:" + locType + ", dType:" + dType + ", dMessage:" + dMessage);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            WeatherLog.i(TAG, "LBS V" + mLocationClient.getVersion());
            WeatherLog.d(TAG, "onReceiveLocation = (" + location.getLatitude() + ", " +
                    location.getLongitude() + "), locType:" + location.getLocType() + ", city:" + location.getCity());
            try {
                // Only the first fix is used.
                if (bIsLocationChangeCall == false) {
                    // String.valueOf(Double.MIN_VALUE) prints as 4.9E-324, so this compares each
                    // coordinate with Double.MIN_VALUE by its text form and treats that value as
                    // no position.
                    if (String.valueOf(location.getLatitude()).equalsIgnoreCase("4.9E-324") || String.valueOf(location.getLongitude()).equalsIgnoreCase("4.9E-324")) {
                        WeatherLog.e(TAG, "Get invalid location!");
                        failAction();
                        return;
                    }
                    // When the result has a city or a district, no network lookup is needed. The
                    // city is preferred and the district is used only when the city is empty; for
                    // example, an empty city and a set district sends the district as City. The
                    // result goes through mLocationHandler, so completion runs in handleMessage.
                    if (!TextUtils.isEmpty(location.getCity()) || !TextUtils.isEmpty(location.getDistrict())) {
                        WeatherLog.d(TAG, "Use city from Baidu library");
                        Bundle bundle = new Bundle();
                        String city = location.getCity();
                        if (TextUtils.isEmpty(city)) {
                            city = location.getDistrict();
                        }
                        Message msg = new Message();
                        bundle.putString("City", city);
                        bundle.putDouble("Latitude", location.getLatitude());
                        bundle.putDouble("Longitude", location.getLongitude());
                        msg.what = ConstantValues.LOCATION_GET;
                        msg.setData(bundle);
                        mLocationHandler.sendMessage(msg);
                        // This return and the invalid-location one above both skip the flag update
                        // at the end, so bIsLocationChangeCall stays false on these paths.
                        return;
                    } else {
                        (new GetLocationFromNetwork(mContext, mLocationHandler, location.getLatitude(), location.getLongitude())).start();
                    }
                }
            } catch (Exception e) {
                // An exception from building the message or starting the lookup thread ends the
                // attempt through failAction.
                WeatherLog.e(TAG, "new thread failed!");
                e.printStackTrace();
                failAction();
            }
            bIsLocationChangeCall = true;
        }
    };

    /**
     * The no-argument constructor binds this Handler to the creating thread's Looper; it is also
     * the handler passed to GetLocationFromNetwork.
     */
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
                    // An empty city, whether it came from the SDK or from the lookup, counts as a
                    // failure and goes to failAction.
                    if (!TextUtils.isEmpty(city)) {
                        MyLocation mLastKnownLocation = new MyLocation(mContext, city, latitude, longitude);
                        WeatherLog.d(TAG, "BaiduLocation update location complete ");
                        stopLocation();
                        getLocationListener().onLocationComplement(mLastKnownLocation);
                    } else {
                        WeatherLog.d(TAG, "Address from Network is null!");
                        failAction();
                    }
                    break;

                case ConstantValues.LOCATION_FAILED:
                    WeatherLog.d(TAG, "Get address failed!");
                    failAction();
                    break;
                // Timeout posted by startLocation and removed by stopLocation, so it only arrives
                // if nothing has stopped the attempt within NETWORK_TIMEOUT.
                case ConstantValues.LOCATION_BAIDU_WAITING:
                    WeatherLog.d(TAG, "bIsLocationChangeCall= " + bIsLocationChangeCall);
                    if (bIsLocationChangeCall == false) {
                        WeatherLog.d(TAG, "location does not call onLocationChanged !!!");
                        failAction();
                    }
                    break;
            }
            // Runs after every message, including unhandled what values, and cancels any alarm
            // whose PendingIntent matches a broadcast with this action.
            WeatherLog.i(TAG, "Cancel baidu alarm");
            Intent intent = new Intent("android.com.baidu.location.TIMER.NOTIFY");
            PendingIntent pIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarm = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pIntent);
            super.handleMessage(msg);
        }
    };

    private void setLocationOption(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式
        String coor = "wgs84";
        // Coordinate type depends on Util.checkLocationByMCC: bd09ll when it returns cn, otherwise
        // wgs84.
        if(Util.checkLocationByMCC(mContext).equals("cn")) {
            coor= "bd09ll";
        }
        option.setCoorType(coor);
        option.setIgnoreKillProcess(false);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void startLocation(boolean silent) {
        WeatherLog.d(TAG, "startLocation(), silent:" + silent);
        // A new LocationClient is created on every call, so stopLocation only acts on the most
        // recent one.
        mLocationClient = new LocationClient(mContext);
        // An exception here is only logged; this method then makes no listener callback, and the
        // timeout may not have been posted.
        try {
            mLocationClient.start();
            setLocationOption();
            mLocationClient.registerLocationListener(mBDLocationListener);
            mLocationHandler.sendEmptyMessageDelayed(ConstantValues.LOCATION_BAIDU_WAITING, NETWORK_TIMEOUT);
            // Reset so the next first fix on this instance is processed.
            bIsLocationChangeCall = false;
        } catch (Exception e){
            WeatherLog.d(TAG, "happen exception when starting location by baidu");
        }
    }

    @Override
    public void stopLocation() {
        // The client is stopped only when it exists and reports started. The timeout is removed in
        // every case, so a late LOCATION_BAIDU_WAITING cannot call failAction after completion.
        if( null != mLocationClient && mLocationClient.isStarted()){
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
        mLocationHandler.removeMessages(ConstantValues.LOCATION_BAIDU_WAITING);
        super.stopLocation();
    }
}
