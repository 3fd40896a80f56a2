/*
 * Shared constants for the weather service: status codes for location lookups, the outcomes of a
 * city query, broadcast action strings, intent extra and preference keys, and time values in
 * milliseconds. Some strings repeat values that WeatherIntentReceiver also declares, so changing
 * one copy without the other leaves senders and receivers using different strings.
 */
package com.ralneza.weatherservice.util;

public class ConstantValues {
	/**
	 * The three outcomes of a city lookup: found, not found, or the connection failed.
	 */
	public static enum QueryReturnType {
		QUERY_CITY_EXIST, QUERY_CITY_NOT_EXIST, QUERY_CONNECT_FAIL
	};

	/**
	 * Location status codes, each a distinct int from 0 to 7, so they can be compared with == or
	 * used in a switch.
	 */
	public static final int LOCATION_GET = 0;
	public static final int LOCATION_AGAIN = 1;
	public static final int LOCATION_FAILED = 2;
	public static final int LOCATION_NOT_READY = 3;
	public static final int LOCATION_PLAY_NOT_READY = 4;
	public static final int LOCATION_NATIVE_WAITING = 5;
	public static final int LOCATION_BAIDU_WAITING = 6;
	public static final int LOCATION_GOOGLE_FUSED_WAITING = 7;


	public static final String WEATHER_AUTO = "android.intent.action.WEATHER_UPDATE";

	public static final String CATCH_CURRENT_LOCATION = "android.intent.action.GET_CURRENT_LOCATION";

	public static final String ACTION_ACTIVE_LOCKSCREEN = "com.fihtdc.lockscreen.active";

	public static final String KEY_SELECTED_WIDGET_POSITION = "selectedcityposition";

	public static final String KEY_UPDATE_WIDGET = "WIDGET_UPDATE";

	/**
	 * The value "CITY_NAME" differs from WeatherIntentReceiver.KEY_CITY_NAME ("city_name"), so an
	 * extra put under one key is not found under the other.
	 */
	public static final String KEY_CITY_NAME = "CITY_NAME";

	public static final String KEY_CURRENT_LATLONG = "currentlatlong";

	/**
	 * Not final, unlike most constants here, so any code can reassign it at run time.
	 */
	public static String CITYID_PREFIX = "cityId:";

	public static final String KEY_CURRENT_NAME = "currentcityname";

	public static final String ACTION_REFRESH_ANIMATION = "refreshanimation";

	public static final String ACTION_REFRESH = "Refresh";

	/**
	 * Same value as WeatherIntentReceiver.ACTION_CONNECTIVITY_CHANGE.
	 */
	public static final String CONNECTIVITY_CHANGE_INTENT = "android.net.conn.CONNECTIVITY_CHANGE";

	public static final String KEY_CITY_ID = "selectedid";

	public static final String KEY_FROM_LOCK_SCREEN = "search_current_city_from_lockscreen";

	public static final String KEY_DEGREE_TYPE = "degree_type_preference";

	public static final String LOCALE_CN = "cn";

	public static final String LOCALE_TW = "tw";

	public static final String LOCALE_KO = "ko";

	public static final String ACTION_DATA_MODIFIED = "citymodified";

	public static final String ACTION_DATA_UPDATED = "cityupdated";

	public static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

	public static final String WIDGET_USER_CLEAR_DATA_ACTION = "android.intent.action.USER_DATA_CLEAR_UPDATE";

	public static final String WIDGET_PRESS_ACTION = "android.weather.action.WIDGET_PRESS";

	public static final String WIDGET_PRESS_ADD_CITY_ACTION = "android.weather.action.WIDGET_PRESS_ADD_CITY";

	public static final String WIDGET_PRESS_SWITCH_CITY_ACTION = "android.weather.action.SWITCH_CITY_ACTION";

	public static final String WIDGET_PRESS_ALARM_ACTION = "android.weather.action.ALARM_ACTION";

	public static final String WIDGET_REFRESH_CURRENT_CITY_ACTION = "com.fihtdc.weather.REFRESH_ACTION";

	public static final String WIDGET_SCREEN_OFF_ACTION = "android.intent.action.SCREEN_OFF";

	public static final String WIDGET_SCREEN_ON_ACTION = "android.intent.action.SCREEN_ON";

	public static final String ACTION_NETWORK_STATE_CHANGED = "android.net.conn.BACKGROUND_DATA_SETTING_CHANGED";

	public static final String KEY_AUTO_SEARCH_CITY = "auto_search_current_city";

	public static final String KEY_REFRESH_CURRENT_CITY = "refresh_current_city";

	public static final String KEY_REFRESH_ALL_CITY_WEATHER = "refresh_all_city_infomation";

	/**
	 * Same value as WeatherIntentReceiver.KEY_UPDATE_FREQUENCY, so either constant names the same
	 * extra.
	 */
	public static final String KEY_UPDATE_FREQUENCY = "update_frequency";

	/**
	 * 60000 ms is one minute.
	 */
	public static final long MIN_UPDATE_INTERVAL = 60000;

	/**
	 * 3600000 ms is one hour: 60 × 60 × 1000.
	 */
	public static final long HOUR_TIME_SCALE = 3600000;

	public static final String KEY_ERROR_MESSAGE = "errormsg";

	/**
	 * These names and the channel ID below are not final, so they can be reassigned at run time.
	 */
	public static String PREFS_WEATHERSERVICE = "WeatherService";
	public static String PREFS_KEY_LAST_AUTO_UPDATE_TIME = "PREFS_KEY_LAST_AUTO_UPDATE_TIME";
	public static String PREFS_KEY_LAST_SUCCESS_UPDATE_TIME = "PREFS_KEY_LAST_SUCCESS_UPDATE_TIME";

	// Notification channel ID
	public static String NOTIFICATION_CHANNEL_ID = "weatherservice_channel" ;

}
