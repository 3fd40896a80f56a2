/*
 * Static helpers for a weather service: scheduling checks, device and locale detection, URL
 * building, system-setting prompts and broadcast delivery. Update timing works through a shared
 * preferences file: the store methods write wall-clock timestamps, and exceedUpdateTime compares
 * the last auto-update time against an interval built from hours and optional debug overrides.
 * City names go through static fields: setCurrentCityName fills them, and
 * checkCurrentCityFromAccuDb later consumes and clears them on a worker thread. Many methods read
 * "debug.fihtdc.weather.*" system properties first, so a set property replaces the normal
 * device-derived value.
 */
package com.ralneza.weatherservice.util;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralneza.weatherservice.R;
import com.ralneza.weatherservice.service.ServiceProvider;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Util {
    private static final String TAG = "Util";
    /**
     * City names held between setCurrentCityName and the next checkCurrentCityFromAccuDb run,
     * which reads them and then resets all three to null.
     */
    private static String mCurrentCityNameTw;
    private static String mCurrentCityNameCn;
    private static String mCurrentCityNameEn;

    /**
     * Returns the debug interval from a system property, or -1 when the property is empty or its
     * value is below ConstantValues.MIN_UPDATE_INTERVAL, so that callers can test for -1 alone.
     */
    public static int debugInterval() {
        long interval = -1;
        String in = SystemProperties.get("debug.fihtdc.weather.interval", "");
        if (TextUtils.isEmpty(in)) {
            return (int) interval;
        }
        interval = Integer.parseInt(in);

        if (interval < ConstantValues.MIN_UPDATE_INTERVAL) {
            interval = -1;
        }
        return (int) interval;
    }

    /**
     * Turns an hour count into an interval by multiplying by ConstantValues.HOUR_TIME_SCALE; for
     * example 3 gives three times that scale. A valid debug interval replaces the result as is,
     * without scaling.
     */
    public static long getInterval(int updateInterval) {
        long interval = ConstantValues.HOUR_TIME_SCALE * updateInterval;

        int debugInterval = debugInterval();

        if (debugInterval != -1) {
            interval = debugInterval;
            WeatherLog.e(TAG, "[Debug] Get interval:" + interval);
        }
        return interval;
    }

    /**
     * True only when the parsed interval is positive and either no auto-update time was ever
     * stored (-1) or now is strictly past last + interval. For example, last 1000 and interval 500
     * give true at 1501 and false at 1500. A non-numeric updateInterval is logged and yields
     * false.
     */
    public static boolean exceedUpdateTime(Context context, String updateInterval) {
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        long lastUpdateTime = getLastAutoUpdateTime(context);

        long interval = 0;
        try {
            interval = Util.getInterval(Integer.parseInt(updateInterval));
            if (interval > 0) {
                if (lastUpdateTime == -1 || currentTime > (lastUpdateTime + interval)) {
                    result = true;
                }
            }
        } catch (NumberFormatException e) {
            WeatherLog.e(TAG, "Happen number format exception");
        }

        return result;
    }

    /**
     * Records when an auto update ran; exceedUpdateTime measures the next due time from this
     * value. apply() writes asynchronously, so the value is visible in memory at once.
     */
    public static void storeLastAutoUpdateTime(Context context) {
        long currentTime = System.currentTimeMillis();
        WeatherLog.i(TAG, "storeLastAutoUpdateTime(), currentTime:" + currentTime);

        context.getSharedPreferences(ConstantValues.PREFS_WEATHERSERVICE, Context.MODE_PRIVATE)
                .edit().putLong(ConstantValues.PREFS_KEY_LAST_AUTO_UPDATE_TIME, currentTime)
                .apply();
    }

    /**
     * Records the time of the last update that succeeded, kept under a separate key so that
     * attempts and successes can differ.
     */
    public static void storeLastSuccessUpdateTime(Context context) {
        long currentTime = System.currentTimeMillis();
        WeatherLog.i(TAG, "storeLastSuccessUpdateTime(), currentTime:" + currentTime);

        context.getSharedPreferences(ConstantValues.PREFS_WEATHERSERVICE, Context.MODE_PRIVATE)
                .edit().putLong(ConstantValues.PREFS_KEY_LAST_SUCCESS_UPDATE_TIME, currentTime)
                .apply();
    }

    /**
     * Returns -1 when no auto update has been stored, which exceedUpdateTime treats as overdue.
     */
    public static long getLastAutoUpdateTime(Context context) {
        return context.getSharedPreferences(ConstantValues.PREFS_WEATHERSERVICE,
                Context.MODE_PRIVATE).getLong(ConstantValues.PREFS_KEY_LAST_AUTO_UPDATE_TIME, -1);
    }

    public static long getLastSuccessUpdateTime(Context context) {
        return context.getSharedPreferences(ConstantValues.PREFS_WEATHERSERVICE,
                Context.MODE_PRIVATE)
                .getLong(ConstantValues.PREFS_KEY_LAST_SUCCESS_UPDATE_TIME, -1);
    }

    /**
     * Case-insensitive match of the build device name against a fixed string.
     */
    public static boolean isFH2() {
        return Build.DEVICE.equalsIgnoreCase("FH2");
    }

    public static boolean isTG() {
        return Build.BRAND.equalsIgnoreCase("TGnCo");
    }

    /**
     * Detects whether the companion package is installed by asking for its package info; a
     * NameNotFoundException means it is absent.
     */
    public static boolean isWeatherWidgetExist(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.ralneza.weather", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            WeatherLog.w(TAG, "WeatherWidget not exist!");
            return false;
        }
        return true;
    }

    /**
     * Stages names for checkCurrentCityFromAccuDb; call this before that method, because the
     * worker reads these fields when it runs, not when it is started.
     */
    public static void setCurrentCityName(String cityTw, String cityCn, String cityEn) {
        mCurrentCityNameTw = cityTw;
        mCurrentCityNameCn = cityCn;
        mCurrentCityNameEn = cityEn;
    }

    /**
     * Syncs the staged city names into the city table on a new thread and returns at once, so
     * callers cannot rely on the row existing when this returns.
     */
    public static void checkCurrentCityFromAccuDb(final Context context, final String cityId) {
        WeatherLog.d(TAG, "checkCurrentCityFromAccuDb cityId : " + cityId + ", mCurrentCityNameTw : " + mCurrentCityNameTw + ", mCurrentCityNameCn : " + mCurrentCityNameCn + ", mCurrentCityNameEn : " + mCurrentCityNameEn);

        Thread accuCityThread = new Thread(new Runnable() {

            @Override
            public void run() {
                boolean isExist = false;
                int id = 0;
                String cityNameTw = null;
                String cityNameCn = null;
                String cityNameEn = null;

                ContentValues cv = new ContentValues();

                // Looks up the row by city_id; the projection order fixes the column indexes 0 to
                // 3 read below.
                Cursor c = context.getContentResolver().query(ServiceProvider.AccuCities.CONTENT_URI,
                        new String[]{
                                "_id",
                                "tw_city",
                                "cn_city",
                                "en_city"
                        },
                        "city_id=?",
                        new String[]{cityId},
                        null);

                // Only the first matching row is used if several share the city_id.
                if (c != null && c.moveToFirst()) {
                    isExist = true;
                    id = c.getInt(0);
                    cityNameTw = c.getString(1);
                    cityNameCn = c.getString(2);
                    cityNameEn = c.getString(3);
                }
                // The cursor is closed before any write, on both the found and not-found paths.
                if (c != null)
                    c.close();

                // An existing row keeps its stored names; only columns that are empty in the table
                // and have a non-empty staged name are filled. An update runs only when at least
                // one column qualifies.
                if (isExist) {
                    if (TextUtils.isEmpty(cityNameTw) && !TextUtils.isEmpty(mCurrentCityNameTw)) {
                        cv.put("tw_city", mCurrentCityNameTw);
                    }
                    if (TextUtils.isEmpty(cityNameCn) && !TextUtils.isEmpty(mCurrentCityNameCn)) {
                        cv.put("cn_city", mCurrentCityNameCn);
                    }
                    if (TextUtils.isEmpty(cityNameEn) && !TextUtils.isEmpty(mCurrentCityNameEn)) {
                        cv.put("en_city", mCurrentCityNameEn);
                    }
                    WeatherLog.d(TAG, "checkCurrentCityFromAccuDb update values : " + cv + ", isExist : " + isExist + ", id : " + id);
                    if (cv.size() > 0) {
                        context.getContentResolver().update(
                                ServiceProvider.AccuCities.CONTENT_URI, cv, "_id=" + id, null);
                    }

                } else {
                    // A new row always gets all three name columns, with empty strings for names
                    // that were never staged.
                    if (mCurrentCityNameTw == null) {
                        mCurrentCityNameTw = "";
                    }
                    if (mCurrentCityNameCn == null) {
                        mCurrentCityNameCn = "";
                    }
                    if (mCurrentCityNameEn == null) {
                        mCurrentCityNameEn = "";
                    }
                    cv.put("tw_city", mCurrentCityNameTw);
                    cv.put("cn_city", mCurrentCityNameCn);
                    cv.put("en_city", mCurrentCityNameEn);
                    cv.put("city_id", cityId);
                    WeatherLog.d(TAG, "checkCurrentCityFromAccuDb insert values : " + cv + ", isExist : " + isExist + ", id : " + id);
                    if (cv.size() > 0) {
                        context.getContentResolver().insert(ServiceProvider.AccuCities.CONTENT_URI, cv);
                    }
                }

                // Clears the staged names so that a later check cannot insert or fill from stale
                // values.
                mCurrentCityNameTw = null;
                mCurrentCityNameCn = null;
                mCurrentCityNameEn = null;
            }
        });
        accuCityThread.start();

    }

    /**
     * Finds the mobile country code. A numeric debug property wins; otherwise the first cell info
     * entry is tried as LTE, GSM and then WCDMA, and each failed cast falls through to the next.
     * If none fits, the operator string is used instead.
     */
    private static int getMCC(Context context) {
        String in = SystemProperties.get("debug.fihtdc.weather.mcc", "");
        if (!TextUtils.isEmpty(in)) {
            return Integer.parseInt(in);
        }
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        CellInfo info = null;

        try {
            // A null or empty cell list throws here, and the method then returns -1 without trying
            // the operator fallback.
            info = tm.getAllCellInfo().remove(0);
        } catch (Exception e) {
            return -1;
        }

        int mccInt = -1;
        try {
            mccInt = ((CellInfoLte) info).getCellIdentity().getMcc();
        } catch (Exception e) {
            try {
                mccInt = ((CellInfoGsm) info).getCellIdentity().getMcc();
            } catch (Exception e1) {
                try {
                    mccInt = ((CellInfoWcdma) info).getCellIdentity().getMcc();
                } catch (Exception e2) {
                    WeatherLog.e(TAG, "Criterion 1 cannot parse");
                    mccInt = getNetworkOperator(context);
                }
            }
        }

        return mccInt;
    }

    /**
     * Takes the first three digits of the network operator string as the MCC, preferring slot 0
     * and using slot 1 only when slot 0 is empty; for example "46692" gives 466. Any exception,
     * such as a short or null string, leaves -1.
     */
    public static int getNetworkOperator(Context context) {
        int mccInt = -1;
        try {
            String mcc0 = TelephonyManager.from(context).getNetworkOperatorForPhone(0);
            String mcc1 = TelephonyManager.from(context).getNetworkOperatorForPhone(1);

            if (!TextUtils.isEmpty(mcc0)) {
                mccInt = Integer.parseInt(mcc0.substring(0, 3));
            } else {
                mccInt = Integer.parseInt(mcc1.substring(0, 3));
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "Criterion 2 cannot parse");
        }

        return mccInt;
    }

    /**
     * Maps the MCC to a locale string: 450 to "ko", 460 to "cn", 466 to "tw", and anything else,
     * including -1, to "". A debug locale with one of those three values returns its mapping
     * first; other debug values fall through to the real MCC.
     */
    public static String checkLocationByMCC(Context context) {
        String locationLocale;
        // getMCC runs and logs even when the debug locale below decides the result.
        int mcc = getMCC(context);
        WeatherLog.d(TAG, "MCC:" + mcc);
        String debugLocale = SystemProperties.get("debug.fihtdc.weather.locale", "");
        if (!TextUtils.isEmpty(debugLocale)) {
            final int debug = Integer.valueOf(debugLocale);
            switch (debug) {
                case 450:
                    WeatherLog.e(TAG, "Debug Locale:" + debugLocale);
                    return "ko";
                case 460:
                    WeatherLog.e(TAG, "Debug Locale:" + debugLocale);
                    return "cn";
                case 466:
                    WeatherLog.e(TAG, "Debug Locale:" + debugLocale);
                    return "tw";
            }
        }
        switch (mcc) {
            case 450:
                locationLocale = "ko";
                break;
            case 460:
                locationLocale = "cn";
                break;
            case 466:
                locationLocale = "tw";
                break;
            default:
                locationLocale = "";
                break;
        }
        return locationLocale;
    }

    /**
     * Returns the default locale as a BCP 47 tag such as "en-US", unlike getWeatherLocale, which
     * builds its own keys.
     */
    public static String getLocationLocale() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Opens the system location settings screen by explicit component. NEW_TASK lets a
     * non-activity context start it, and any failure to start is only logged.
     */
    public static void launchLocationService(Context context) {
        WeatherLog.d(TAG, "launchLocationService()");
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ComponentName componentName = new ComponentName(
                    "com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (Exception e) {
            WeatherLog.d(TAG, "activity not found...");
        }
    }

    /**
     * Convenience overload with no city key, so any %citykey% placeholder stays in the string.
     */
    public static String parseURL(Context context, String urlSt) {
        return parseURL(context, urlSt, null);
    }

    /**
     * Fills the placeholders and then applies the debug server rewrite. For example,
     * "/forecast/%citykey%?lang=%langKey%" with key "123" on a zh_TW device becomes
     * "/forecast/123?lang=zh-tw".
     */
    public static String parseURL(Context context, String urlSt, String citykey) {
        String langKey = getWeatherLocale(context);

        if (urlSt.contains("%citykey%") && citykey != null) {
            urlSt = urlSt.replace("%citykey%", citykey);
        }
        if (urlSt.contains("%langKey%")) {
            urlSt = urlSt.replace("%langKey%", langKey);
        }

        return debugServerURL(urlSt);
    }

    /**
     * Same substitution as parseURL, but the caller supplies the language key instead of deriving
     * it from the configuration; langKey must be non-null whenever the template contains
     * %langKey%.
     */
    public static String parseURLAccordingToLocale(Context context, String urlSt, String citykey, String langKey) {

        if (urlSt.contains("%citykey%") && citykey != null) {
            urlSt = urlSt.replace("%citykey%", citykey);
        }
        if (urlSt.contains("%langKey%")) {
            urlSt = urlSt.replace("%langKey%", langKey);
        }

        return debugServerURL(urlSt);
    }

    // [Debug] send every API request to the server set in debug.fihtdc.weather.server
    public static String debugServerURL(String urlSt) {
        String server = SystemProperties.get("debug.fihtdc.weather.server", "");
        return TextUtils.isEmpty(server) ? urlSt : urlSt.replaceFirst("^https?://[^/]+", server);
    }

    /**
     * The country code takes priority over the language: CN, TW and HK give "zh-cn", "zh-tw" and
     * "zh-hk". Otherwise the bare language code is used, with "kok" replaced by "en"; for example
     * fr_FR gives "fr".
     */
    public static String getWeatherLocale(Context context) {
        String langKey;
        Configuration config = context.getResources().getConfiguration();
        langKey = config.locale.getLanguage();
        String lc = config.locale.getCountry();

        if (lc.equalsIgnoreCase("cn"))
            langKey = "zh-cn";
        else if (lc.equalsIgnoreCase("tw"))
            langKey = "zh-tw";
        else if (lc.equalsIgnoreCase("hk"))
            langKey = "zh-hk";
        else if (langKey.equalsIgnoreCase("kok"))
            langKey = "en";

        return langKey;
    }

    /**
     * Only the exact value "1" disables the restriction; any other value counts as off.
     */
    public static boolean isUpdateRestrictDisabled() {
        boolean result = false;
        String debugStr = SystemProperties.get("debug.fihtdc.weather.rest", "");
        if (!TextUtils.isEmpty(debugStr) && debugStr.equals("1")) {
            result = true;
            WeatherLog.e(TAG, "[Debug] Minute restrict disabled");
        }
        return result;
    }

    /**
     * Reads the API key from the application's manifest meta-data. Returns null when package info
     * cannot be read or no meta-data exists; a missing key also yields null.
     */
    public static String getBaiduAK(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (info.metaData == null) {
            return null;
        }
        return info.metaData.getString("com.baidu.lbsapi.API_KEY");
    }

    /**
     * Checks only fine location, so a grant of coarse location alone returns false.
     */
    public static boolean checkLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On API 26 and later, registers the service's low-importance channel under
     * ConstantValues.NOTIFICATION_CHANNEL_ID. On earlier versions it does nothing.
     */
    public static void createNotificationChannel(Context context, boolean isRemoveOld) {
        WeatherLog.i(TAG, "createNotificationChannel(), force:" + isRemoveOld);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // The user-visible name of the channel.
            CharSequence name = context.getText(R.string.fih_weather_notification_channel_title);
            // The priority of the channel.
            int importance = NotificationManager.IMPORTANCE_LOW;

            // Create the channel.
            NotificationChannel notificationChannel = new NotificationChannel(ConstantValues.NOTIFICATION_CHANNEL_ID, name, importance);

            // Deleting first makes the following create register a fresh channel, so the current
            // name and importance apply instead of the settings kept by the existing channel.
            if (isRemoveOld) {
                notificationManager.deleteNotificationChannel(ConstantValues.NOTIFICATION_CHANNEL_ID);
            }
            // Create the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Returns true only on API 24 or later when the active network is metered and background data
     * is restricted. In that case it also opens the per-app data-restriction settings as a side
     * effect. On earlier versions it always returns false.
     */
    public static boolean checkDataSaverStatus(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isMetered = connectivityManager.isActiveNetworkMetered();

        boolean isDataSaverEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isDataSaverEnabled = (connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);

            WeatherLog.i(TAG, "checkDataSaverStatus() isMetered:" + isMetered + ", restricted:" + isDataSaverEnabled);
            if(isMetered && isDataSaverEnabled){
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        }
        return isMetered && isDataSaverEnabled;
    }

    /**
     * Returns whether the app is exempt from battery optimizations, and opens the system request
     * to exempt it when it is not. Below API 23 there is no doze, so it returns true without
     * prompting.
     */
    public static boolean checkDozeStatus(final Context context) {
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));

        boolean isDozeAllowed = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isDozeAllowed = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());

            WeatherLog.i(TAG, "checkDozeStatus() dozeAllowed:" + isDozeAllowed);
            if (!isDozeAllowed) {
                context.startActivity(intent);
            }
        }
        return isDozeAllowed;
    }

    /**
     * Counts as connected only when an active network exists and reports isConnected; it does not
     * check that the network actually reaches the internet.
     */
    public static boolean checkInternetConnection(Context context) {
        boolean enabled = false;

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();

        if (info != null && info.isConnected())
            enabled = true;

        return enabled;
    }

    /**
     * Exact, case-sensitive comparison of the model number property with a fixed value.
     */
    public static boolean isCTAModel(Context context) {
        String modelID = SystemProperties.get("ro.product.model.num", "");

        if (modelID.equals("000A"))
            return true;
        else
            return false;
    }

    /**
     * The debug property "1" or "0" forces the result. Any other value, including empty, defers to
     * the enable_screen_detection resource.
     */
    public static boolean isScreenFeatureOn(Context context) {
        boolean result = false;
        String debugScreen = SystemProperties.get("debug.fihtdc.weather.screen", "");
        if (debugScreen.equals("1")) {
            result = true;
            WeatherLog.e(TAG, "Debug Screen feature on");
        } else if (debugScreen.equals("0")) {
            result = false;
            WeatherLog.e(TAG, "Debug Screen feature off");
        } else {
            result = context.getResources().getBoolean(R.bool.enable_screen_detection);
        }
        return result;
    }

    /**
     * True only when a Geocoder backend is present, the GMS version property is non-empty, and the
     * debug off switch is not "1"; all three must hold.
     */
    public static boolean isHasGMS(Context context) {
        boolean result = false;
        Geocoder gc = new Geocoder(context);
        String gmsversion = SystemProperties.get("ro.com.google.gmsversion", "");
        String debugGMSOff = SystemProperties.get("debug.fihtdc.weather.gmsoff", "");
        boolean debugGMSON = !TextUtils.isEmpty(debugGMSOff) && debugGMSOff.equals("1");

        if (debugGMSON) {
            WeatherLog.e(TAG, "Debug GMSOff");
        }

        if (gc != null && gc.isPresent() && !TextUtils.isEmpty(gmsversion) && !debugGMSON) {
            result = true;
        }
        return result;
    }

    /**
     * The "\\A" delimiter matches only at the start of input, so the first token is the whole
     * stream; an empty stream gives "". Closing the Scanner also closes the stream passed in.
     */
    public static String convertStreamToString(InputStream is) {
        try (java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /**
     * Builds "year,month,day,weekday,hour,minute" from the current local time. The month is
     * shifted to 1-based and the weekday to 0-based with Sunday as 0, so a Sunday at 09:05 in the
     * third month yields "...,3,d,0,9,5".
     */
    public static String setUpdatedTime() {
        String time = "";
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);
        int curDay = c.get(Calendar.DAY_OF_MONTH);
        int curDayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        int curMin = c.get(Calendar.MINUTE);
        time = curYear + "," + (curMonth + 1) + "," + curDay + "," + curDayOfWeek + "," + curHour + "," + curMin;
        return time;
    }

    /**
     * Resolves every broadcast receiver registered for the action into a component name; the list
     * is empty when nothing matches.
     */
    public static List<ComponentName> getTargetList(Context context, String receiver) {
        WeatherLog.i(TAG, "getTargetList(), action:" + receiver);

        List<ComponentName> componentList = new ArrayList<ComponentName>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(receiver);
        List<ResolveInfo> resolveInfoList = packageManager.queryBroadcastReceivers(intent, 0);
        if(resolveInfoList != null && resolveInfoList.size() > 0) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                String packageName = activityInfo.packageName;
                String className = activityInfo.name;
                WeatherLog.d(TAG, "packageName:" + packageName + ", className:" + className);
                if(activityInfo != null && packageName != null && className != null) {
                    componentList.add(new ComponentName(activityInfo.packageName, activityInfo.name));
                }
            }
        }
        return componentList;
    }

    /**
     * Resolves the receivers for the intent's own action and sends to each one, so the intent must
     * carry an action.
     */
    public static void sendSpecificBroadcast(Context context, Intent intent) {
        sendSpecificBroadcast(context, intent, getTargetList(context, intent.getAction()));

    }

    /**
     * Sends one explicit broadcast per component by setting the component on the same intent each
     * time; afterwards the caller's intent is left pointing at the last component in the list.
     */
    public static void sendSpecificBroadcast(Context context, Intent intent, List<ComponentName> componentList) {
        WeatherLog.i(TAG, "sendSpecificBroadcast(), action:" + intent.getAction());
        for (ComponentName cn : componentList) {
            WeatherLog.i(TAG, "sendSpecificBroadcast(), send to:" + cn.getPackageName() + "/" + cn.getClassName());
            intent.setComponent(cn);
            context.sendBroadcast(intent);
        }
    }
}
