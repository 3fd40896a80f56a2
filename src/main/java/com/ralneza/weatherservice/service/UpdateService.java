/*
 * Runs a background service that finds the device's city, fetches weather for it and for saved
 * cities, writes the results to the weather content provider, and broadcasts status codes. Intents
 * arrive through onStartCommand, which sets the shared static flags in WeatherIntentReceiver,
 * checks permission and throttling, and passes the action to handleCommand. Location results flow
 * through onLocationComplement into WeatherGetData threads, whose onSuccess callback stores rows
 * via insertOrUpdateDB and then calls UpdateStatus. Alarms from setAlarm and the
 * connectivity/screen receiver re-enter onStartCommand. A partial wake lock is held from the start
 * of an update until UpdateStatus or a location failure releases it.
 */
package com.ralneza.weatherservice.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.app.AlarmManagerCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;

import com.ralneza.weatherservice.R;
import com.ralneza.weatherservice.location.BaiduLocation;
import com.ralneza.weatherservice.location.FihLocation;
import com.ralneza.weatherservice.location.FihLocationListener;
import com.ralneza.weatherservice.location.GoogleFusedLocation;
import com.ralneza.weatherservice.location.NativeLocation;
import com.ralneza.weatherservice.util.ConstantValues;
import com.ralneza.weatherservice.util.CursorUtil;
import com.ralneza.weatherservice.util.ParseWeatherAble;
import com.ralneza.weatherservice.util.Util;
import com.ralneza.weatherservice.util.WeatherGetData;
import com.ralneza.weatherservice.util.WeatherLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the HttpTaskListener for WeatherGetData threads and as the FihLocationListener for
 * whichever location provider getBaseLocationServer picks, so network and location callbacks both
 * land here.
 */
public class UpdateService extends Service implements HttpTaskListener, FihLocationListener {
    public static final String TAG = "UpdateService";
    // use some variable for Screen-based feature
    private boolean isScreenFeatureOn = false;
    private PowerManager mPowerManager;
    /**
     * Holds the update frequency as text. A value that parses to a positive integer is turned into
     * a repeat interval by Util.getInterval. A negative value encodes a daily time, as decoded in
     * setAlarm. setAlarm calls Integer.parseInt on it outside its try block, so it must stay a
     * plain integer string.
     */
    public String mFrequency = "0";
    private PendingIntent mRefreshSender;
    private PendingIntent mRefreshAllSender;
    private AlarmManager mAlarmManager;
    /**
     * Serves only as the monitor around registerLocation during an auto search of the current
     * city.
     */
    private Object mObject = new Object();
    public static final String KEY_CITY_NAME = "city_name";
    public static final String KEY_UPDATE_FREQUENCY = "update_frequency";
    private static final String LOCK_NAME = "WeatherService";
    /**
     * Static so that the static UpdateStatus and releaseLock can reach it; it is created in
     * onCreate, so those methods need the service to have been created first.
     */
    private static PowerManager.WakeLock mWakeLock;
    private static final int WAKELOCK_TIMEOUT = 60 * 1000;

    /**
     * Static application context set in onCreate; the static broadcast helpers below depend on it
     * being set.
     */
    private static Context mContext;
    private ContentResolver mContentResolver = null;
    private String newFrequency = "0";
    public static final String KEY_CITY_LIST =  "city_list";
    public static final String KEY_CITY_AREA_LIST =  "city_area_list";
    public static final String KEY_CITY_COUNTRY_LIST =  "city_country_list";
    public static final String KEY_CITY_ID_LIST =  "city_id_list";
    /**
     * Receivers that also get UPDATE_STATUS as an explicit broadcast; filled in onCreate and
     * rebuilt on each alarm-triggered status report.
     */
    private static List<ComponentName> resultTargetList = new ArrayList<>();

    /**
     * Current location provider; onLocationComplement sets it to null after the first fix on GMS
     * devices, so the next registerLocation builds a new one.
     */
    private FihLocation mFihLocation = null;
    /**
     * True until the first location result arrives; getBaseLocationServer uses it to choose
     * NativeLocation over GoogleFusedLocation for that first fix.
     */
    private boolean isFirstLocation = true;
    private String cityKeyWords = null;

    /**
     * Runs a city query only when cityKeyWords is set; startWeatherCityQuery sets cityKeyWords
     * back to null after a successful query.
     */
    private Runnable mQueryTask = new Runnable() {
        @Override
        public void run() {
        if ( cityKeyWords != null ) {
            startWeatherCityQuery(cityKeyWords);
        }
        }
    };

    /**
     * Built once in onCreate so that setAlarm can wrap them in PendingIntents; the extra "Auto"
     * makes onStartCommand treat the alarm-fired start as self-triggered.
     */
    private Intent refreshIntent;
    private Intent refreshAllIntent;
    GetAllCityNameFromDBThread mGetAllCityNameFromDBThread;


    private NotificationManager mNotificationManager;
    private Notification notification;
    public static final int NOTIFICATION_PERMISSION = 1;

    /**
     * Handles connectivity changes and, when the screen-based feature is on, screen-on events,
     * starting updates without an alarm.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            WeatherLog.i(TAG, "onReceive(), action:" + action);
            // The three checks are combined once here and shared by both branches below.
            boolean isConnected = Util.checkInternetConnection(mContext);
            float fFrequency = 0;
            try {
                // A null or non-numeric frequency counts as 0. A daily-time value such as "-0730"
                // parses to -730, so neither branch below runs for a daily schedule.
                fFrequency = mFrequency != null ? Float.parseFloat(mFrequency) : 0;
            } catch (Exception e) {
                fFrequency = 0;
            }
            // Updates triggered from here need a connection, a positive frequency and location
            // permission all at once.
            boolean isConditionSatisfied = isConnected && fFrequency > 0 && Util.checkLocationPermission(mContext);

            if ( action.equals(ConnectivityManager.CONNECTIVITY_ACTION) ) {
                WeatherLog.i(TAG, "Connectivity changed, isConnected:" + isConnected);
                // The first connectivity event after boot starts one auto search of the current
                // city; clearing isFirstBootComplete afterwards keeps later connectivity changes
                // from repeating it.
                if (WeatherIntentReceiver.isFirstBootComplete && isConditionSatisfied) {
                    WeatherLog.d(TAG, "android.net.conn.CONNECTIVITY_CHANGE & first time launch.");
                    Intent reqAutoIntent = new Intent(
                            "com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY");
                    reqAutoIntent.setPackage(mContext.getPackageName());
                    reqAutoIntent.putExtra("Auto", true);
                    onStartCommand(reqAutoIntent, 0, 0);
                    WeatherIntentReceiver.isFirstBootComplete = false;
                }
                // check for screen based feature and expired
                if (isScreenFeatureOn && isConditionSatisfied) {
                    // Util.exceedUpdateTime decides from the stored update time and mFrequency
                    // whether the last update is old enough to refresh now.
                    boolean isExpired = Util.exceedUpdateTime(mContext, mFrequency);
                    WeatherLog.w(TAG, "Detected connected for screen based feature, expired:" + isExpired);
                    if ( isExpired ) {
                        doUpdateAllInternal();
                    }
                }
            } else if ( action.equals(Intent.ACTION_SCREEN_ON) ) {
                // check for screen based feature and expired
                if ( isScreenFeatureOn && isConditionSatisfied) {
                    boolean isExpired = Util.exceedUpdateTime(mContext, mFrequency);
                    WeatherLog.w(TAG, "Detected screen on for screen based feature, expired:" + isExpired);
                    if ( isExpired ) {
                        doUpdateAllInternal();
                    }
                }
            }
        }
    };

    /**
     * Converts the outcome of the pending requests into status broadcasts. The tens digit selects
     * the request (1 auto search, 2 current city, 3 all cities) and the units digit marks success
     * (1) or failure (0). For example, a failed refresh with both auto search and refresh-all
     * pending sends 10 and then 30. Missing permission short-circuits to 40. The wake lock is
     * released first in every case.
     */
    public static void UpdateStatus(boolean isSuccess) {
        releaseLock();
        // isPermissionGranted is set in onStartCommand, so a status report is only correct after
        // at least one command has run.
        if (!WeatherIntentReceiver.isPermissionGranted) {
            UpdateStatusFeedback(40);
            return;
        }
        int iRequestCount = 0;
        if ( isSuccess ) {
            if ( WeatherIntentReceiver.isAutoSearchCurrentCity ) {
                iRequestCount++;
                UpdateStatusFeedback(11);
            }
            if ( WeatherIntentReceiver.isRefreshCurrentCity ) {
                iRequestCount++;
                UpdateStatusFeedback(21);
            }
            if ( WeatherIntentReceiver.isRefreshAllCityWeather ) {
                iRequestCount++;
                UpdateStatusFeedback(31);
            }
        } else {
            if ( WeatherIntentReceiver.isAutoSearchCurrentCity ) {
                iRequestCount++;
                UpdateStatusFeedback(10);
            }
            if ( WeatherIntentReceiver.isRefreshCurrentCity ) {
                iRequestCount++;
                UpdateStatusFeedback(20);
            }
            if ( WeatherIntentReceiver.isRefreshAllCityWeather ) {
                iRequestCount++;
                UpdateStatusFeedback(30);
            }
        }
        // When no request flag is set, a success code 11 is still sent so that listeners get a
        // reply.
        if (iRequestCount == 0) {
            WeatherLog.w(TAG, "No result for update");
            UpdateStatusFeedback(11);
        }
    }

    /**
     * Broadcasts the status both implicitly and explicitly to resultTargetList, records update
     * timestamps, then clears request flags. When auto search and refresh-all are both pending,
     * only the flag matching the status's tens digit is cleared, so the other request can still
     * report. For example, 11 clears only auto search and leaves refresh-all waiting for its 3x
     * code.
     */
    public static void UpdateStatusFeedback(int status) {
        Intent i = new Intent("com.fihtdc.action.UPDATE_STATUS");
        i.putExtra("status", status);
        WeatherLog.d(TAG, "UpdateStatusFeedback(), send broadcast: " + "com.fihtdc.action.UPDATE_STATUS" +
                ", [status_code = " + status + "]");
        mContext.sendBroadcast(i);
        // Alarm-triggered updates rebuild the target list so that receivers installed since
        // onCreate are included.
        if (WeatherIntentReceiver.isTriggerByAlarm){
            resultTargetList = Util.getTargetList(mContext, "com.fihtdc.action.UPDATE_STATUS");
        }
        Util.sendSpecificBroadcast(mContext, i, resultTargetList);
        // Timestamps are recorded only for updates that were not skipped and only while a
        // connection exists. An ignored update leaves the throttling time in onStartCommand
        // unchanged.
        if (!WeatherIntentReceiver.isIgnoreUpdate && Util.checkInternetConnection(mContext)) {
            if (WeatherIntentReceiver.isTriggerByAlarm) {
                Util.storeLastAutoUpdateTime(mContext);
            }
            // Only a successful auto search of the current city resets the last-success time read
            // by the manual-update throttle.
            if (status == 11 &&
                    WeatherIntentReceiver.isAutoSearchCurrentCity) {
                Util.storeLastSuccessUpdateTime(mContext);
            }
        }

        // Both flags pending means one combined update is in flight, so the first code to arrive
        // must not clear the other request's flag.
        if (WeatherIntentReceiver.isAutoSearchCurrentCity && WeatherIntentReceiver.isRefreshAllCityWeather) {
            if (status / 10 == 1) {
                WeatherIntentReceiver.isAutoSearchCurrentCity = false;
            } else if (status / 10 == 3) {
                WeatherIntentReceiver.isRefreshAllCityWeather = false;
            } else {
                WeatherIntentReceiver.isAutoSearchCurrentCity = false;
                WeatherIntentReceiver.isRefreshCurrentCity = false;
                WeatherIntentReceiver.isRefreshAllCityWeather = false;
                WeatherIntentReceiver.isTriggerByAlarm = false;
            }
        } else {
            WeatherIntentReceiver.isAutoSearchCurrentCity = false;
            WeatherIntentReceiver.isRefreshCurrentCity = false;
            WeatherIntentReceiver.isRefreshAllCityWeather = false;
            WeatherIntentReceiver.isTriggerByAlarm = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        WeatherLog.d(TAG, "UpdateService:onCreate()");
        // mContext is static and shared with the static helpers, so it is set before anything else
        // here uses it.
        mContext = getApplicationContext();
        mContentResolver = mContext.getContentResolver();
        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        refreshIntent = new Intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY");
        refreshIntent.setPackage(mContext.getPackageName());
        refreshIntent.putExtra("Auto", true);
        refreshAllIntent = new Intent("com.fihtdc.action.REFRESH_ALL_CITY_WEATHER");
        refreshAllIntent.setPackage(mContext.getPackageName());
        refreshAllIntent.putExtra("Auto", true);
        refreshAllIntent.putExtra("All", true);
        // The stored frequency is used only when Util.isCTAModel is false and a weather widget
        // exists; otherwise it is "0".
        String fre = CursorUtil.getSettingValue(mContentResolver, "updateFre");
        try {
            if ( fre != null && !Util.isCTAModel(mContext) && Util.isWeatherWidgetExist(mContext) ) {
                mFrequency = fre;
            } else {
                mFrequency = "0";
            }
        } catch (NumberFormatException e) {
            mFrequency = "0";
            WeatherLog.e(TAG, "happen numformat exception");
        }
        // Alarms are scheduled right away so that periodic updates resume after the service is
        // recreated.
        setAlarm();

        isScreenFeatureOn = Util.isScreenFeatureOn(mContext);
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME);
        // The lock is not reference counted, so one release undoes any number of acquires, and
        // each acquire only restarts its 60-second timeout.
        mWakeLock.setReferenceCounted(false);

        buildNotification();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Screen-on events are only listened for when the screen-based feature is on; the receiver
        // still checks the flag itself.
        if (isScreenFeatureOn) {
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        }
        mContext.registerReceiver(mReceiver, intentFilter);

        // Seeds the explicit-broadcast targets for reports sent before any alarm-triggered update.
        resultTargetList = Util.getTargetList(mContext, "com.fihtdc.action.UPDATE_STATUS");
    }

    @Override
    public void onDestroy() {
        // Releases any wake lock still held so that an update interrupted by destruction does not
        // keep the CPU awake.
        releaseLock();
        WeatherLog.d(TAG, "UpdateService:onDestroy()");
        super.onDestroy();
        // Stops the active provider, if any, so that no location callback arrives after the
        // service is gone.
        unregisterLocation();
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException exception) {
            WeatherLog.e(TAG, "Receiver not registered!");
        }
    }

    @Override
    public void onException(int id) {
        WeatherLog.d(TAG, "onException id==" + id);
    }

    @Override
    public void onLocationComplement(MyLocation myLocation) {
        WeatherLog.d(TAG, "onLocationComplement, myLocation="
                + (myLocation != null ? myLocation.getLocationLatitude() : null));
        // On GMS devices the first fix comes from NativeLocation; dropping the provider here makes
        // the next registerLocation create a GoogleFusedLocation instead.
        if (isFirstLocation && Util.isHasGMS(mContext)) {
            isFirstLocation = false;
            mFihLocation = null;
        }else{
            isFirstLocation = false;
        }
        // A result without a city is reported as a normal location failure, which fails a pending
        // auto search.
        if (myLocation != null && myLocation.getCity() != null) {
            onLocationComplete(myLocation.getCity(),
                    myLocation.getLocationLatitude());
        } else {
            onLocationFailed(FihLocation.REASON_LOCATION_FAILED);
        }
    }

    /**
     * Stores the located city on the auto row, then fetches weather using the coordinate string as
     * the query; when latlong is null the city is saved but no weather request starts, so no
     * status is reported from here.
     */
    public void onLocationComplete(String location, String latlong) {
        if (location != null) {
            WeatherLog.d(TAG, "City=" + location);
            updateCurrentCity(mContentResolver, location, latlong);
            // The coordinate string is passed to WeatherGetData as the city query, with
            // isCurrentCity true.
            if ( latlong != null ) {
                updateWeatherInfo(latlong, true);
            }
            WeatherLog.d(TAG, "onLocationComplete, latlong="
                    + latlong);
        }
    }

    @Override
    public void onLocationFailed(String reason) {
        // NOT_READY and NO_PERMISSION send codes 0 and 40 directly and bypass UpdateStatus, so the
        // request flags are cleared through UpdateStatusFeedback alone.
        if (reason.equals(FihLocation.REASON_NOT_READY)) {
            releaseLock();
            WeatherLog.d(TAG, "onLocationFailed: NOT_READY");
            UpdateStatusFeedback(0);
        } else if (reason.equals(FihLocation.REASON_NO_PERMISSION)) {
            releaseLock();
            WeatherLog.d(TAG, "onLocationFailed: NO_PERMISSION");
            UpdateStatusFeedback(40);
        } else {
            WeatherLog.d(TAG, "onLocationFailed: isAutoSearchCurrentCity=" + WeatherIntentReceiver.isAutoSearchCurrentCity);
            // Any other failure matters only while an auto search is pending; otherwise the lock
            // and flags are left to the running requests.
            if (!WeatherIntentReceiver.isAutoSearchCurrentCity) {
                return;
            }
            UpdateStatus(false);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reset on each command; later checks in this method and in handleCommand may set it again
        // so that the request is answered without fetching.
        WeatherIntentReceiver.isIgnoreUpdate = false;
        // Only intents carrying "Auto" set to true, which come from the alarm PendingIntents, the
        // receiver or doUpdateAllInternal, count as alarm-triggered.
        WeatherIntentReceiver.isTriggerByAlarm = intent.hasExtra("Auto")
                && intent.getBooleanExtra("Auto", false);

        // Log Service version
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            String serviceVersion = packageInfo.versionName;
            WeatherLog.i(TAG, "## WeatherService version:" + serviceVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Log whether Baidu AK is configured
        WeatherLog.i(TAG, "## Baidu AK configured:" + (Util.getBaiduAK(mContext) != null));

        WeatherLog.i(TAG, "## [Flags] isScreenFeatureOn:" + isScreenFeatureOn +
                ", isTriggerByAlarm:" + WeatherIntentReceiver.isTriggerByAlarm);

        if (WeatherIntentReceiver.isTriggerByAlarm) {
            WeatherLog.i(TAG, "Trigger by WeatherService self!");
            // Alarms are one-shot (setAndAllowWhileIdle), so each alarm-triggered start schedules
            // the next one here.
            setAlarm();
            boolean isScreenOn = checkScreenStatus();
            if (isScreenFeatureOn) {
                WeatherLog.i(TAG, "Screen feature enabled!");
            }
            // With the screen-based feature on, alarm updates that fire while every display is off
            // are skipped; the receiver catches up on the next screen-on or connection event.
            if (isScreenFeatureOn && !isScreenOn) {
                WeatherLog.v(TAG, "Ignore update by screen based feature while screen off");
                WeatherIntentReceiver.isIgnoreUpdate = true;
            }
        }

        // Intents without an action stop here, before the permission state is refreshed.
        if (intent.getAction() == null) {
            WeatherLog.w(TAG, "No action, skip");
            return START_NOT_STICKY;
        }
        WeatherLog.d(TAG, "====OnStartCommand====");
        if ( intent.getBooleanExtra("All", false) ) {
            WeatherLog.i(TAG, "Refresh all!");
        }

        // Check location permission
        WeatherIntentReceiver.isPermissionGranted = false;
        // Runtime location permission applies only from API 23; below that the permission is
        // treated as granted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Util.checkLocationPermission(mContext)) {
                WeatherLog.i(TAG, "Permission granted");
                WeatherIntentReceiver.isPermissionGranted = true;
                // cancel permission notification
                mNotificationManager.cancel(NOTIFICATION_PERMISSION);
            } else {
                WeatherLog.w(TAG, "No location permission");
                // Put up permission notification
                mNotificationManager.notify(NOTIFICATION_PERMISSION, notification);
                // Reports failure at once; UpdateStatus sees isPermissionGranted false and sends
                // 40.
                UpdateStatus(false);
            }
        } else {
            WeatherLog.i(TAG, "Version smaller than M, current version:" +Build.VERSION.SDK_INT);
            WeatherIntentReceiver.isPermissionGranted = true;
            // cancel permission notification
            mNotificationManager.cancel(NOTIFICATION_PERMISSION);
        }

        // Check whether update too frequently
        long lastUpdate = Util.getLastSuccessUpdateTime(mContext);
        // Manual requests within ConstantValues.MIN_UPDATE_INTERVAL of the last success are
        // answered as successful without fetching. The check System.currentTimeMillis() >
        // lastUpdate skips throttling when the stored time lies in the future.
        if (!WeatherIntentReceiver.isTriggerByAlarm && System.currentTimeMillis() > lastUpdate
                && System.currentTimeMillis() - lastUpdate < ConstantValues.MIN_UPDATE_INTERVAL
                && !Util.isUpdateRestrictDisabled()) {
            WeatherLog.v(TAG, "Ignore manual update by update too frequently, lastUpdate:" +
                    lastUpdate);
            WeatherIntentReceiver.isIgnoreUpdate = true;
            UpdateStatus(true);
        }

        // Runs even when the request was throttled or denied; handleCommand then checks
        // isIgnoreUpdate and isPermissionGranted itself.
        handleCommand(intent);
        return Service.START_NOT_STICKY;
    }

    /**
     * Called by WeatherGetData with parsed results; an empty list counts as failure. Each entry is
     * written on its own, so a provider error on one city skips that city and does not stop the
     * rest.
     */
    @Override
    public void onSuccess(int id, ArrayList<WeatherInfo> weatherinfo) {
        WeatherLog.d(TAG, "onSuccess id==" + id);
        if(weatherinfo.size() == 0){
            UpdateStatus(false);
        }
        for (int i = 0; i < weatherinfo.size(); i++) {
            WeatherInfo temp = null;
            try{
                temp = weatherinfo.get(i);
                try{
                    WeatherLog.d(TAG, "location:" +temp.getmLocation().getmEngLocationName());
                }catch (NullPointerException ex){
                    WeatherLog.e(TAG, "Null location name");
                }
                insertOrUpdateDB(temp, mContentResolver);
            }catch(OperationApplicationException ex1){
                // skip this entry and go on with the next one
            }catch(RemoteException ex2){
                // skip this entry and go on with the next one
            }finally{
                // Forecast data is cleared after each entry is stored so that the list does not
                // keep it.
                if (temp != null) {
                    temp.clearForecastInfo();
                    temp = null;
                }
            }
        }
        weatherinfo.clear();
    }

    /**
     * Reads the saved cities off the main thread and starts one WeatherGetData fetch per city;
     * each fetch reports back through onSuccess.
     */
    private class GetAllCityNameFromDBThread extends Thread {

         private ContentResolver mContentResolver;
         private final Context mContext;

         public GetAllCityNameFromDBThread(Context context, ContentResolver cr) {
             mContext = context;
             mContentResolver = cr;
         }

         public void run() {
             try {
                 WeatherLog.i(TAG, "GetAllCityNameFromDBThread --- ");
                 ArrayList<String> arrayList = getAllCityNameFromDB(mContentResolver);

                 // Keeps only names that start with "cityId:"; null entries are also kept. The i--
                 // makes the next element, which shifts into slot i, get checked, e.g.
                 // ["cityId:1","Paris","cityId:2"] leaves ["cityId:1","cityId:2"].
                 for ( int i = 0; i < arrayList.size(); i++) {
                     String cityName = arrayList.get(i);
                     if (cityName != null && !cityName.startsWith("cityId:")) {
                         arrayList.remove(i);
                         i--;
                     }
                 }
                 // These fetches use the constructor without isCurrentCity, unlike
                 // updateWeatherInfo.
                 for ( int i = 0; i < arrayList.size(); i++) {
                     WeatherLog.i(TAG, "GetAllCityNameFromDBThread --- UpdateCity:" + arrayList.get(i));
                     WeatherGetData getData = new WeatherGetData(UpdateService.this, mContext,
                             new String[]{arrayList.get(i)});
                     getData.start();
                 }
                 if ( arrayList != null) {
                   arrayList.clear();
                 }
             } finally {
                 // Clears the outer reference when the thread ends so that a finished thread is
                 // not kept.
                 if ( mGetAllCityNameFromDBThread != null) {
                     mGetAllCityNameFromDBThread = null;
                 }
             }
         }
    }

    public HttpTaskListener getHttpTaskListener() {
        return this;
    }

    /**
     * Writes the located city into the saved-cities row marked isAuto='1', storing the coordinate
     * string in engName. It then stamps the update time on the conditions row with cityId '1'. A
     * provider error reports failure for the pending requests.
     */
    public void updateCurrentCity(ContentResolver cr, String location, String latlong) {
        String where = "isAuto ='1'";
        ContentValues cv = new ContentValues();
        WeatherLog.d(TAG, "City english name = " +latlong);
        cv.put("cityName", location);
        cv.put("engName", latlong);
        try {
            cr.update(ServiceProvider.SelectedCities.CONTENT_URI,cv, where, null);
            cv.clear();
            cv.put("updateTime",Util.setUpdatedTime());
            cr.update(ServiceProvider.Conditions.CONTENT_URI,cv, "cityId='1'", null);
        } catch (Exception e) {
            WeatherLog.e(TAG, "update database fail!");
            UpdateStatus(false);
        }
        cv.clear();
    }

    /**
     * A leading "D" is stripped, e.g. "D3" becomes "3". A new value is stored under the
     * "updateFre" setting, and the alarms are rescheduled only when the value actually changes.
     */
    public void updateFrequencyForSetting(String frqu) {
        try {
            if (frqu.startsWith("D")) {
                newFrequency = frqu.substring(1);//Remove Prefix - D
            } else {
                newFrequency = frqu;
            }
        } catch (NumberFormatException ex) {
            newFrequency = "1";
        }
        WeatherLog.d(TAG, "Last frequency:" + mFrequency + "; new frequency:" + newFrequency);
        // An unchanged frequency skips the database write and keeps the alarms already scheduled.
        if (!mFrequency.equals(newFrequency)) {
            WeatherLog.d(TAG, "Update frequency changed");
            mFrequency = newFrequency;
            ContentResolver cr = mContext.getContentResolver();
            String where = "updateFre";
            ContentValues cv = new ContentValues();
            cv.put("settingValue", mFrequency);
            try {
                // setAlarm runs only after the settings row has been written.
                cr.update(ServiceProvider.Settings.CONTENT_URI, cv,
                      "settingKey='" + where + "'", null);
                setAlarm();
            } catch (Exception e) {
                WeatherLog.e(TAG, "update database fail!");
            }
        }
    }

    /**
     * Stores the provider's city id on the saved-cities row with _id equal to id, then stamps the
     * update time on that city's conditions rows. It runs apart from the batch in
     * insertOrUpdateDB, and a failure here reports failure for the pending requests.
     */
    public void updateCityId(ContentResolver cr, int id, String cityId) {
        String where = "_id = " + id;
        ContentValues cv = new ContentValues();
        WeatherLog.d(TAG, "updateCityId id = " +id +", cityId = " + cityId);
        cv.put("city_id", cityId);
        try {
            cr.update(ServiceProvider.SelectedCities.CONTENT_URI, cv, where, null);
            cv.clear();
            cv.put("updateTime",Util.setUpdatedTime());
            where = "cityId = " + id;

            cr.update(ServiceProvider.Conditions.CONTENT_URI,cv, where, null);
        } catch (Exception e) {
            WeatherLog.e(TAG, "update database fail!");
            UpdateStatus(false);
        }
        cv.clear();
    }

    /**
     * Creates a provider on first use or after onLocationComplement dropped it. Nothing starts
     * when creation failed, and in that case no location callback arrives.
     */
    public void registerLocation() {
        if (mFihLocation == null) {
            mFihLocation = getBaseLocationServer();
        }
        if (mFihLocation != null) {
            mFihLocation.startLocation(WeatherIntentReceiver.isTriggerByAlarm);
        }
    }

    public void unregisterLocation() {
        if (mFihLocation != null) {
            mFihLocation.stopLocation();
        }
    }

    /**
     * The frequency and permission actions are handled before the network check. An
     * UPDATE_FREQUENCY intent without the key falls through to the network branch, where no action
     * matches; when offline, that branch reports failure unless the request was ignored.
     */
    private void handleCommand(Intent intent) {
        WeatherLog.i(TAG, "handleCommand()");

        if (intent == null) {
            WeatherLog.d(TAG, "intent == null ");
            return;
        }
        String action = "";
        if ( intent.getAction() != null ) {
            action = intent.getAction();
        }
        WeatherLog.d(TAG,"[handleCommand] Received intent:" + action);
        Bundle b = intent.getExtras();
        // A valid frequency update returns at once and starts no weather work.
        if ( action.equals("com.fihtdc.action.UPDATE_FREQUENCY")) {
            if ( b != null && b.containsKey(KEY_UPDATE_FREQUENCY)) {
                String frequency = b.getString(KEY_UPDATE_FREQUENCY);
                WeatherLog.d(TAG,"Update_frequency = " + frequency);
                updateFrequencyForSetting(b.getString(KEY_UPDATE_FREQUENCY));
                return;
            }else {
                WeatherLog.w(TAG, "Update_frequency cannot get new value");
            }
        } else if (action.equals("com.fihtdc.action.REQUEST_PERMISSION")) {
            // With "Notify" true the request posts the notification; otherwise it opens
            // PermissionDialog directly.
            if (!WeatherIntentReceiver.isPermissionGranted) {
                if (b != null && b.containsKey("Notify") && b.getBoolean("Notify", false)) {
                    WeatherLog.i(TAG, "Show permission notification for request");
                    // Put up permission notification
                    mNotificationManager.notify(NOTIFICATION_PERMISSION, notification);
                } else {
                    WeatherLog.i(TAG, "Show permission dialog for request");
                    showRequestPermission();
                }
            } else {
                WeatherLog.i(TAG, "Permission granted!");
            }
        }

        // All fetching actions need a connection; offline requests are reported as failed unless
        // already marked ignored.
        if ( Util.checkInternetConnection(mContext) ) {
            if (action.equals("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY")) {
                if (!WeatherIntentReceiver.isPermissionGranted) {
                    WeatherLog.w(TAG, "No permission");
                    return;
                }
                // Throttled or screen-off requests end here; the throttled case has already been
                // answered in onStartCommand.
                if (WeatherIntentReceiver.isIgnoreUpdate) {
                    WeatherLog.v(TAG, "Skip update!");
                    return;
                }
                // Only one auto search runs at a time; the flag stays set until
                // UpdateStatusFeedback clears it.
                if (WeatherIntentReceiver.isAutoSearchCurrentCity) {
                    WeatherLog.v(TAG, "Another update working!");
                    return;
                }
                // The lock is taken before the flag is set and is released by UpdateStatus or
                // onLocationFailed when the search ends.
                acquireLock();
                WeatherIntentReceiver.isAutoSearchCurrentCity = true;
                WeatherLog.d(TAG, "Start search current city");
                // Holds mObject while the provider is created and started.
                synchronized (mObject) {
                    registerLocation();
                }
            } else if (action.equals("com.fihtdc.action.REFRESH_CURRENT_CITY")) {
                // Unlike auto search, this path does not check permission, the ignore flag or a
                // running refresh, and it reads the city name from the extras, so it needs an
                // extras bundle.
                acquireLock();
                WeatherIntentReceiver.isRefreshCurrentCity = true;
                // The city name is used directly as the WeatherGetData query; the result arrives
                // in onSuccess.
                String cityName = b.getString(KEY_CITY_NAME);
                WeatherLog.d(TAG,"KEY_REFRESH_CURRENT_CITY:" + cityName);
                updateWeatherInfo(cityName, true);
            } else if (action.equals("com.fihtdc.action.REFRESH_ALL_CITY_WEATHER")) {
                // Each request starts a new reader thread; the field then points to the newest
                // one.
                acquireLock();
                WeatherIntentReceiver.isRefreshAllCityWeather = true;
                WeatherLog.d(TAG,"b.containsKey(KEY_REFRESH_ALL_CITY_WEATHER)");
                // Database reading and fetch start-up happen on the new thread, so the command
                // returns at once.
                mGetAllCityNameFromDBThread = new GetAllCityNameFromDBThread(mContext, mContentResolver);
                if ( mGetAllCityNameFromDBThread != null) {
                    mGetAllCityNameFromDBThread.start();
                }
            } else if (action.equals("com.fihtdc.action.CITY_QUERY")) { // get key words, then start to search city
                // A missing bundle gives the keyword "null", and a missing or empty city_name
                // gives "empty"; these strings are passed to the query as they are.
                try {
                     //get string with key words
                     String keyWord = "empty";
                     if (b != null) {
                         if( !b.getString("city_name", "").isEmpty()) {
                               keyWord = b.getString("city_name");
                         }
                     }else {
                         keyWord = "null";
                     }
                     WeatherLog.d(TAG,"Received intent:" + action + ", city_name = " + keyWord);
                     // each query's thread gets its own key words
                     final String queryKeyWords = keyWord;
                     // Each query runs on its own thread with its own captured keyword, so
                     // overlapping queries do not share state.
                     new Thread(null, new Runnable() {
                         @Override
                         public void run() {
                             startWeatherCityQuery(queryKeyWords);
                         }
                     }, "QueryCity").start();
                } catch (NullPointerException ex) {
                     WeatherLog.e(TAG, "WeatherService received null city name!");
                }
            }
        } else {
            // Ignored requests send nothing here because they were either already answered or
            // deliberately skipped.
            if (WeatherIntentReceiver.isIgnoreUpdate) {
                WeatherLog.v(TAG, "Skip update!");
                return;
            }
            WeatherLog.e(TAG, "No network!!");
            UpdateStatus(false);
        }
    }

    // query city with key words
    private void startWeatherCityQuery(String keyWords) {
        // Queries the weather handler for matching cities and broadcasts four parallel lists. When
        // the query fails the lists stay empty, and the broadcast then carries one-element "null"
        // arrays.
        String cityNames = "";
        ArrayList<String> cityNameList = new ArrayList<String>();
        ArrayList<String> cityEngNameList = new ArrayList<String>();
        ArrayList<String> coutryList = new ArrayList<String>();
        ArrayList<String> cityIdList = new ArrayList<String>();

        // The handler comes from WeatherGetData.getWeatherHandler; the null and false arguments
        // are passed to it as they are.
        ParseWeatherAble weatherHandler =
                WeatherGetData.getWeatherHandler(mContext, null , false);

        // The result lists are read only after queryForZip returns true.
        if ( weatherHandler.queryForZip(keyWords) ) {
              cityNameList   = weatherHandler.getCityNameList();
              cityEngNameList   = weatherHandler.getAdminAreaList();
              coutryList = weatherHandler.getCoutryList();
              cityIdList = weatherHandler.getCityIdList();
              // The log line is built only when the name, area and country lists have equal sizes;
              // the broadcast below is sent either way.
              if (cityNameList.size() == cityEngNameList.size() && cityEngNameList.size() == coutryList.size()) {
                  for (int i = 0; i < cityNameList.size() ; i++) {
                      cityNames += "[" + cityNameList.get(i) +", " + cityEngNameList.get(i)+ ", " + coutryList.get(i) +", " + cityIdList.get(i) +"] ";
                  }
                  WeatherLog.d(TAG,"City search result(Accu): " + cityNames);
              }
              // Clearing cityKeyWords stops mQueryTask from repeating the same search.
              cityKeyWords = null;
        }

        // Results are broadcast even after a failed query, so a listener gets a reply.
        sendWeatherCityQueryResult(cityNameList, cityEngNameList, coutryList, cityIdList);

    }

    /**
     * Packs the four lists into string-array extras of CITY_QUERY_RESULT. A null or empty list
     * becomes {"null"}, so every key is present with at least one element. Receivers match entries
     * by index across the arrays.
     */
    public static void sendWeatherCityQueryResult( ArrayList<String>cityNames,
                ArrayList<String>cityEngNames, ArrayList<String>countries,
                ArrayList<String>cityIds) {
        String[] cityList = new String[1];
        String[] cityAreaList = new String[1];;
        String[] cityCountryList = new String[1];;
        String[] cityList_Id = new String[1];;
        // Placeholders used when a list is missing or empty.
        cityList[0] = "null";
        cityAreaList[0] = "null";
        cityCountryList[0] = "null";
        cityList_Id[0] = "null";

        Intent intent = new Intent("com.fihtdc.action.CITY_QUERY_RESULT");
        Bundle b = new Bundle();
        if (cityNames != null && cityNames.size() > 0 ) {
            cityList = cityNames.toArray(new String[cityNames.size()]);
        }
        b.putStringArray(KEY_CITY_LIST, cityList);

        if (cityEngNames != null && cityEngNames.size() > 0 ) {
            cityAreaList = cityEngNames.toArray(new String[cityEngNames.size()]);
        }
        b.putStringArray(KEY_CITY_AREA_LIST, cityAreaList);

        if (countries != null && countries.size() > 0 ) {
            cityCountryList = countries.toArray(new String[countries.size()]);
        }
        b.putStringArray(KEY_CITY_COUNTRY_LIST, cityCountryList);

        if (cityIds != null && cityIds.size() > 0 ) {
            cityList_Id = cityIds.toArray(new String[cityIds.size()]);
        }
        b.putStringArray(KEY_CITY_ID_LIST, cityList_Id);

        intent.putExtras(b);
        mContext.sendBroadcast(intent);
    }

    /**
     * Starts one WeatherGetData thread for a single query; its results come back through
     * onSuccess.
     */
    private void updateWeatherInfo(String cityName, boolean isCurrentCity) {
        WeatherGetData getData = new WeatherGetData(this, mContext, isCurrentCity, new String[]{cityName});
        getData.start();
    }

    /**
     * Writes one city's result. The city must already exist in SelectedCities, matched by English
     * name. An empty forecast or a missing city reports failure. Otherwise old condition rows are
     * deleted and new ones inserted in one batch, after which success is reported. A null
     * weatherinfo releases the lock, reports failure and notifies observers of the fail URI.
     */
    private void insertOrUpdateDB(WeatherInfo weatherinfo,
            ContentResolver resolver) throws RemoteException,
            OperationApplicationException {
        int city_id = -1;
        // open/insert DB
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        if (weatherinfo != null) {
            String englocation = weatherinfo.getmLocation().getmEngLocationName();
            String cityId = weatherinfo.getmLocation().getCityId();

            WeatherLog.d(TAG, "City english name: " +englocation);
            // Entries without an English name are skipped without any status report.
            if (englocation != null) {
                // Check for update success
                if(weatherinfo.getWeatherForecastInfos().size() < 1){
                    // Observers of CONDITION_URI_UPDATE_FAIL learn about an empty forecast before
                    // the failure status is sent.
                    resolver.notifyChange(
                            ServiceProvider.Conditions.CONDITION_URI_UPDATE_FAIL,
                            null);
                    UpdateStatus(false);
                } else {
                    // Doubling single quotes keeps the name valid inside the quoted SQL literal,
                    // e.g. Xi'an becomes 'Xi''an'.
                    String where = "engName" + "='" +
                          englocation.replace("'", "''") + "'";
                    city_id = CursorUtil.getCityId(
                        ServiceProvider.SelectedCities.CONTENT_URI, resolver,
                        where);
                    // Only cities already saved are updated; the result does not create a new city
                    // row.
                    if (city_id == -1) {
                        WeatherLog.e(TAG, "No saved city for " + englocation);
                        UpdateStatus(false);
                        return;
                    }
                    // Back reference 0 is passed but not used here, because city_id is known at
                    // this point.
                    doUpdateOrInsert(weatherinfo, 0, ops, city_id);

                    // check cityId, update cityId if needed
                    updateCityId(resolver,city_id, cityId);

                    // The delete and inserts are applied as one batch against the provider
                    // authority, so observers see the old rows replaced in one step.
                    try {
                        resolver.applyBatch("com.ralneza.providers.weather", ops);
                        WeatherLog.i(TAG,"Notify update success");
                        UpdateStatus(true);
                    } catch (Exception ex) {
                        WeatherLog.e(TAG, "update database fail!");
                        UpdateStatus(false);
                    }
                }
            }
        } else {
            // The lock is released here before UpdateStatus, which also releases it.
            WeatherLog.d(TAG, "weatherinfo == null");
            releaseLock();
            UpdateStatus(false);
            resolver.notifyChange(
                    ServiceProvider.Conditions.CONDITION_URI_UPDATE_FAIL, null);
        }
        if (ops != null) {
            ops.clear();
        }
    }

    /**
     * Queues a delete of every condition row for city_id, followed by the new rows, so a city
     * never keeps rows from two different fetches after the batch runs.
     */
    private void doUpdateOrInsert(WeatherInfo weatherinfo, int backRef,
            ArrayList<ContentProviderOperation> ops, int city_id) {
        ContentValues cv = new ContentValues();
        // Remove the old conditions of this city, then insert the new ones
        WeatherLog.d(TAG,"City id = " + city_id);
            // The delete must come before the inserts in ops because batch operations run in list
            // order.
            ops.add(ContentProviderOperation.newDelete(
                ServiceProvider.Conditions.CONTENT_URI)
                .withSelection("cityId" + "='"
                + city_id + "'", null).build());

        insertConditions(weatherinfo, cv, backRef, ops, city_id);
    }

    /**
     * Queues the day-0 row, built from current conditions plus forecast day 0, and one row per
     * later forecast day. Rows reuse cv, which is cleared for each forecast day. When city_id is
     * -1, cityId comes from the result of the operation at index backRef.
     */
    private void insertConditions(WeatherInfo weatherinfo, ContentValues cv,
            int backRef, ArrayList<ContentProviderOperation> ops, int city_id) {
        // The current-condition fields are set before the forecast check, so they are stored even
        // when the forecast list is empty.
        cv.put("condition",
                weatherinfo.getWeatherCurrentInfo()
                        .getCondition());
        WeatherLog.d(TAG,"insertConditions: Current condition (size:" + weatherinfo.getWeatherForecastInfos().size() + ")");
        cv.put("imgIcon",
                weatherinfo.getWeatherCurrentInfo().getIconURL());
        cv.put("windCondition",
                weatherinfo.getWeatherCurrentInfo().getWindDirect());
        cv.put("windSpeed",
                weatherinfo.getWeatherCurrentInfo().getWindSpeed());
        cv.put("visibility",
                weatherinfo.getWeatherCurrentInfo().getVisibility());
        cv.put("realFeelTemp",
                weatherinfo.getWeatherCurrentInfo()
                        .getRealFeelTemperature());
        cv.put("uvIndex",
                weatherinfo.getWeatherCurrentInfo().getUvIndex());
        cv.put("uvIndexText",
                weatherinfo.getWeatherCurrentInfo()
                        .getUvIndexText());
        cv.put("headLine",
                weatherinfo.getWeatherCurrentInfo().getHeadLine());
        cv.put("pm2_5",
               weatherinfo.getWeatherCurrentInfo().getPM2_5());
        cv.put("timezone",
               weatherinfo.getWeatherCurrentInfo().getTimezone());
        cv.put("updateTime", Util.setUpdatedTime());
        // Day-0 values that current conditions lack fall back to forecast day 0, and sunrise,
        // sunset and rain fall back the other way; snow comes only from the forecast.
        if (weatherinfo.getWeatherForecastInfos().size() >0) {
            String lowDegree = weatherinfo.getWeatherCurrentInfo().getmLowTemperature();
            String highDegree = weatherinfo.getWeatherCurrentInfo().getmHighTemperature();
            String currentDegree = weatherinfo.getWeatherCurrentInfo().getmTemperature();

            // The day-0 row prefers the current low and high and falls back to forecast day 0.
            if (lowDegree == null) {
                lowDegree = weatherinfo.getWeatherForecastInfos()
                        .get(0).getmMinTemp();
            }
            if (highDegree == null) {
                highDegree = weatherinfo.getWeatherForecastInfos()
                        .get(0).getmMaxTemp();
            }

            String sunrise = weatherinfo
                    .getWeatherForecastInfos().get(0).getmSunrise();
            String sunset = weatherinfo
                    .getWeatherForecastInfos().get(0).getmSunset();

            // For sunrise and sunset the forecast value is preferred and the current value is the
            // fallback, the reverse order of low and high.
            if (sunrise == null) {
               sunrise = weatherinfo.getWeatherCurrentInfo().getmSunrise();
            }
            if (sunset == null) {
               sunset = weatherinfo.getWeatherCurrentInfo().getmSunset();
            }

            // Rain falls back to the current value; snow below has no fallback.
            String rainProbability = weatherinfo
                    .getWeatherForecastInfos().get(0).getRainProbability();
            if (rainProbability == null) {
                rainProbability = weatherinfo.getWeatherCurrentInfo().getRainProbability();
            }
            String snowProbability = weatherinfo
                    .getWeatherForecastInfos().get(0).getSnowProbability();

            cv.put("lowDegree", lowDegree);
            cv.put("highDegree", highDegree);
            cv.put("sunrise", sunrise);
            cv.put("sunset", sunset);
            cv.put("rainProbability", rainProbability);
            cv.put("snowProbability", snowProbability);

            // A missing or empty current temperature is replaced by the mean of low and high, e.g.
            // "10" and "20" give "15.0"; if either cannot be parsed, currentDegree is left out.
            if (currentDegree != null) {
                if (!currentDegree.equals("")) {
                    cv.put("currentDegree",
                            currentDegree);
                } else {
                    // Float.parseFloat on a null or non-numeric bound throws, and the catch then
                    // leaves the column unset.
                    try {
                        cv.put("currentDegree",
                                String.valueOf((Float.parseFloat(lowDegree) + Float
                                        .parseFloat(highDegree)) / 2));
                    } catch (Exception e) {
                        WeatherLog.e(TAG, e.getMessage());
                    }
                }
            } else {
                try {
                    cv.put("currentDegree",
                            String.valueOf((Float.parseFloat(lowDegree) + Float
                                    .parseFloat(highDegree)) / 2));
                } catch (Exception e) {
                    WeatherLog.e(TAG,"Exception:" + e.getMessage());
                }
            }
        }

        // dayIndex 0 marks the current-conditions row; forecast rows use 1 upward.
        cv.put("dayIndex", 0);
        // -1 means the city row is created earlier in the same batch, so its id is taken from that
        // operation's result.
        if (city_id == -1) {
            ops.add(ContentProviderOperation
                    .newInsert(ServiceProvider.Conditions.CONTENT_URI)
                    .withValues(cv)
                    .withValueBackReference(
                            "cityId", backRef)
                    .build());
        } else {
            cv.put("cityId",city_id);
            ops.add(ContentProviderOperation
                    .newInsert(ServiceProvider.Conditions.CONTENT_URI)
                    .withValues(cv).build());
        }
        // Forecast day 0 is already merged into the dayIndex 0 row, so the loop starts at 1; a
        // one-day forecast adds no extra rows.
        int count = weatherinfo.getWeatherForecastInfos().size();
        // cv is cleared for each day, so cityId must be set again inside the loop.
        for (int i = 1; i < count; i++) {
            cv.clear();
            cv.put("dayIndex", i);
            WeatherForecastInfo forecastInfo = weatherinfo
                    .getWeatherForecastInfos().get(i);
            cv.put("highDegree",
                    forecastInfo.getmMaxTemp());
            cv.put("condition",
                    forecastInfo.getmConditionInfo());
            cv.put("lowDegree",
                    forecastInfo.getmMinTemp());
            cv.put("sunrise",
                    forecastInfo.getmSunrise());
            cv.put("sunset", forecastInfo.getmSunset());
            cv.put("imgIcon",
                    forecastInfo.getmIconUri());
            if (city_id == -1) {
                ops.add(ContentProviderOperation
                        .newInsert(ServiceProvider.Conditions.CONTENT_URI)
                        .withValueBackReference(
                                "cityId", backRef)
                        .withValues(cv).build());
            } else {
                cv.put("cityId",city_id);
                ops.add(ContentProviderOperation
                        .newInsert(ServiceProvider.Conditions.CONTENT_URI)
                        .withValues(cv).build());
            }
        }

    }

    /**
     * Holds the CPU for at most WAKELOCK_TIMEOUT (60 000 ms) even if no status is ever reported.
     */
    private void acquireLock() {
        WeatherLog.i(TAG, "Acquire partial lock!");
        mWakeLock.acquire(WAKELOCK_TIMEOUT);
    }

    /**
     * Static so that the static UpdateStatus can end an update. With reference counting off, one
     * successful release makes isHeld false and ends the loop.
     */
    private static void releaseLock() {
        while(mWakeLock.isHeld()){
            try {
                WeatherLog.i(TAG, "Lock is held, release!");
                mWakeLock.release();
            } catch (Exception e) {
                WeatherLog.e(TAG, "Release lock error");
            }
        }
    }

    /**
     * Returns true when at least one display reports STATE_ON, so an external display that is on
     * counts as the screen being on.
     */
    boolean checkScreenStatus() {
        boolean result = false;
        DisplayManager dm = (DisplayManager)
                mContext.getSystemService(Context.DISPLAY_SERVICE);
        for (Display display : dm.getDisplays()) {
            if (display.getState() == Display.STATE_ON) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Picks BaiduLocation when the MCC check returns "cn" or when GMS is missing. With GMS it
     * picks NativeLocation for the first fix and GoogleFusedLocation after that. It records
     * whether the Baidu provider was chosen in WeatherIntentReceiver. Any construction error
     * yields null, so registerLocation starts nothing.
     */
    private FihLocation getBaseLocationServer() {
        try {
            // The MCC result is checked before GMS, so the "cn" case uses BaiduLocation even on
            // GMS devices.
            if (Util.checkLocationByMCC(mContext).equals("cn")) {
                WeatherLog.i("Location", "Use Baidu Location for China");
                mFihLocation = new BaiduLocation(this, this);
            } else if (Util.isHasGMS(mContext)) {
                WeatherLog.i("Location", "Use GMS Location for WorldWide");
                // isFirstLocation is cleared in onLocationComplement, so the fused provider is
                // used from the second search on.
                if (isFirstLocation) {
                    WeatherLog.i("Location", "Use Native Location for first location");
                    mFihLocation = new NativeLocation(this, this);
                } else {
                    mFihLocation = new GoogleFusedLocation(this, this);
                }
            } else {
                WeatherLog.i("Location", "Use Baidu Location for GMS not exist");
                mFihLocation = new BaiduLocation(this, this);
            }
            // The flag is set on every call, so it reflects the provider chosen most recently.
            if (mFihLocation instanceof BaiduLocation) {
                WeatherIntentReceiver.isStartFromBaiduLocation = true;
            } else {
                WeatherIntentReceiver.isStartFromBaiduLocation = false;
            }
        } catch (Exception ex) {
            // The field is reset here because the failing constructor may have left it partly
            // assigned.
            WeatherLog.d("Location", "happen exception when initializing mFihLocation");
            mFihLocation = null;
        }
        return mFihLocation;
    }

    /**
     * Returns the English-name column of every saved city in cursor order; query errors leave the
     * list empty or partly filled, and the cursor is closed in every case.
     */
    public ArrayList<String> getAllCityNameFromDB(ContentResolver resolver) {

        ArrayList<String> arraylist = new ArrayList<String>();
        Cursor cursor = null;
        WeatherLog.d(TAG,"getAllCityNameFromDB()");
        try {
            cursor = resolver.query(
                    ServiceProvider.SelectedCities.CONTENT_URI,
                    ServiceProvider.SELECTEDCITIES_PROJECTION, null, null, null);
            // moveToFirst returns false on an empty result, which skips the loop and returns an
            // empty list.
            if (cursor != null && cursor.moveToFirst()) {
                for ( int i= 0; i < cursor.getCount(); i++ ) {
                    cursor.moveToPosition(i);
                    WeatherLog.d(TAG,"CityNAME:" +cursor.getString(ServiceProvider.READ_SELECTEDCITY_ENGCITYNAME_INDEX));
                    arraylist.add(cursor.getString(ServiceProvider.READ_SELECTEDCITY_ENGCITYNAME_INDEX));
                }
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "query database fail!");
        } finally {
            // The isClosed check avoids closing a cursor twice.
            if (cursor != null && cursor.isClosed() == false){
                cursor.close();
            }
        }
        return arraylist;

    }

    /**
     * Builds the one notification shown when location permission is missing; tapping it opens
     * PermissionDialog. On API 26 and above a channel is created first, because notifications
     * there need one.
     */
    private void buildNotification() {
        Intent intent = new Intent(this, PermissionDialog.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Util.createNotificationChannel(mContext, true);
            Notification.Builder builder = new Notification.Builder(this, ConstantValues.NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_weather)
                    .setContentTitle(getText(R.string.fih_weather_notification_title))
                    .setContentText(getText(R.string.fih_weather_notification_text))
                    .setOnlyAlertOnce(true).setChannelId(ConstantValues.NOTIFICATION_CHANNEL_ID);
            // The accent color is looked up by name among the platform's own resources, so it
            // follows the system theme.
            builder.setContentIntent(pendingIntent)
                    .setColor(mContext.getColor(Resources.getSystem().getIdentifier(
                            "system_notification_accent_color", "color", "android")));
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_weather)
                    .setContentTitle(getText(R.string.fih_weather_notification_title))
                    .setOnlyAlertOnce(true).setContentText(getText(R.string.fih_weather_notification_text));
            builder.setContentIntent(pendingIntent)
                    .setColor(ContextCompat.getColor(mContext, Resources.getSystem().getIdentifier("system_notification_accent_color", "color", "android")));
            notification = builder.build();
        }
    }

    /**
     * The service has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start
     * the dialog from it.
     */
    private void showRequestPermission() {
        Intent i = new Intent(mContext, PermissionDialog.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
    }

    /**
     * Starts an auto search of the current city and then a refresh of all cities, both marked
     * "Auto" so they count as alarm-triggered and are not throttled.
     */
    private void doUpdateAllInternal() {
        WeatherLog.i(TAG, "Start update internal");
        Intent intent = new Intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("Auto", true);
        // Calling onStartCommand directly runs the command on this thread without a start through
        // the system.
        onStartCommand(intent, 0, 0);

        // check for update all city
        Intent i = new Intent("com.fihtdc.action.REFRESH_ALL_CITY_WEATHER");
        i.setPackage(mContext.getPackageName());
        i.putExtra("Auto", true);
        // The refresh-all intent is both sent through startService and run directly on the next
        // line.
        mContext.startService(i);
        onStartCommand(i, 0, 0);
    }

    /**
     * Cancels both alarms and reschedules them from mFrequency. A negative value is a daily time;
     * otherwise Util.getInterval gives the delay, and a non-positive interval leaves no alarm set.
     * Both alarms share request code 0 but have different actions, so the two PendingIntents stay
     * separate.
     */
    private void setAlarm() {
        WeatherLog.d(TAG, "setAlarm(), mFrequency:" + mFrequency);
        // Parsing outside the try means a non-integer frequency throws here, before any alarm is
        // touched.
        int updateTime = Integer.parseInt(mFrequency);
        try {
            // The senders are null before the first scheduling; the empty catch covers that case.
            mAlarmManager.cancel(mRefreshAllSender);
            mAlarmManager.cancel(mRefreshSender);
        } catch (Exception e) {
        }
        // Negative values encode a daily time after the sign, e.g. "-0730" gives hour 7 and minute
        // 30.
        if (updateTime < 0) {
            try {
                // Digits 1–2 are the hour and the rest are the minute; a bad layout is caught
                // below and no alarm is set.
                int hourIndex = Integer.parseInt(mFrequency.substring(1, 3));
                int minuteIndex = Integer.parseInt(mFrequency.substring(3));
                Calendar calendar = Calendar.getInstance();
                Calendar currentDate = Calendar.getInstance();
                // If the current hour has reached the target hour, the alarm moves to the next
                // day. For 07:30 checked at 07:10, this gives tomorrow's 07:30, not today's.
                if (currentDate.get(Calendar.HOUR_OF_DAY) >= hourIndex) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                }
                calendar.set(Calendar.HOUR_OF_DAY,
                        hourIndex);
                calendar.set(Calendar.MINUTE, minuteIndex);
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same intent, so
                // stale alarms cannot fire with old data.
                mRefreshSender =
                        PendingIntent.getService(mContext, 0, refreshIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                mRefreshAllSender =
                        PendingIntent.getService(mContext, 0, refreshAllIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                // Both alarms fire at the same instant and can wake the device even in idle mode,
                // leading to the paired auto-search and refresh-all handling in
                // UpdateStatusFeedback.
                AlarmManagerCompat.setAndAllowWhileIdle(mAlarmManager, AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), mRefreshSender);
                AlarmManagerCompat.setAndAllowWhileIdle(mAlarmManager, AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), mRefreshAllSender);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // The interval is measured from now, so each alarm-triggered start in onStartCommand
            // pushes the next update one full interval ahead.
            long interval = Util.getInterval(updateTime);
            if (interval > 0) {
                WeatherLog.d(TAG, "Set alarm, interval:" + interval);
                long now = System.currentTimeMillis();
                mRefreshSender =
                        PendingIntent.getService(mContext, 0, refreshIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                mRefreshAllSender =
                        PendingIntent.getService(mContext, 0, refreshAllIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);

                AlarmManagerCompat.setAndAllowWhileIdle(mAlarmManager,
                        AlarmManager.RTC_WAKEUP, now + interval, mRefreshSender);
                AlarmManagerCompat.setAndAllowWhileIdle(mAlarmManager,
                        AlarmManager.RTC_WAKEUP, now + interval, mRefreshAllSender);
            }
        }
    }
}
