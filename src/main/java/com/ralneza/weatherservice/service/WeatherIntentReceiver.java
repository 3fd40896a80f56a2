/*
 * Handles system broadcasts (boot, connectivity, locale) and this app's own weather actions,
 * turning each into a startService call with the package set to the context's package so only a
 * service in this app receives it. Incoming extras are checked first: status and permission
 * results are only logged, while a missing or empty city name or update frequency cancels the
 * request, and for city actions failure is reported through static UpdateService methods. Public
 * static flags keep state across broadcasts: boot sets isFirstBootComplete and caches the location
 * permission result, and later connectivity and locale broadcasts read that cached result instead
 * of checking again.
 */
package com.ralneza.weatherservice.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralneza.weatherservice.util.CursorUtil;
import com.ralneza.weatherservice.util.Util;
import com.ralneza.weatherservice.util.WeatherLog;

public class WeatherIntentReceiver extends BroadcastReceiver {
	private static final String TAG = "WeatherIntentReceiver";
	public static final String ACTION_REQUEST_PERMISSION = "com.fihtdc.action.REQUEST_PERMISSION";
	public static final String ACTION_PERMISSION_RESULT = "com.fihtdc.action.PERMISSION_RESULT";
	public static final String ACTION_UPDATE_STATUS = "com.fihtdc.action.UPDATE_STATUS";
	public static final String ACTION_WEATHER_SERVICE_READY = "com.fihtdc.action.SERVICE_READY";
	public static final String ACTION_AUTO_SEARCH_CURRENT_CITY = "com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY";
	public static final String ACTION_REFRESH_CURRENT_CITY = "com.fihtdc.action.REFRESH_CURRENT_CITY";
	public static final String ACTION_REFRESH_ALL_CITY_WEATHER = "com.fihtdc.action.REFRESH_ALL_CITY_WEATHER";
	public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String ACTION_LOCALE_CHANGED = "android.intent.action.LOCALE_CHANGED";
	
	public static final String ACTION_CITY_QUERY = "com.fihtdc.action.CITY_QUERY";
	public static final String ACTION_CITY_QUERY_RESULT = "com.fihtdc.action.CITY_QUERY_RESULT";
	
	public static final String ACTION_UPDATE_FREQUENCY = "com.fihtdc.action.UPDATE_FREQUENCY";
	
	public static final String KEY_UPDATE_FREQUENCY = "update_frequency";
	
	public static final String KEY_CITY_NAME = "city_name";
	public static final String KEY_CITY_LIST = "city_list";

	public static MyLocation mLastKnownLocation;
	public static boolean isTriggerByAlarm = false;
	/**
	 * Set on boot and cleared after the first connectivity-triggered auto search, so connectivity
	 * changes start that search at most once per boot.
	 */
	public static boolean isFirstBootComplete = false ;
	public static boolean isRefreshAllCityWeather = false;
	public static boolean isAutoSearchCurrentCity = false;
	public static boolean isRefreshCurrentCity = false;
    /**
     * Within this class, assigned only on boot; the connectivity and locale branches rely on this
     * cached value.
     */
    public static boolean isPermissionGranted = false;
    public static boolean isStartFromBaiduLocation = false;
    public static boolean isIgnoreUpdate = false;
    public static boolean isDataSaverRestricted = false;
    public static boolean isDozeRestricted = false;
	
	// Constructor
	public WeatherIntentReceiver() {

	}

	// Receive system broadcast and handle intents
    @Override
    public void onReceive(Context context, Intent intent) {

		// Checked before anything else, since every branch below calls action.equals and would
		// throw on a null action.
		if (intent.getAction() == null) {
			WeatherLog.e(TAG, "WeatherIntentReceiver get null intent!");
			return;
		}

        String action = intent.getAction();

        String intentMsg = "Received intent:" + action;
		WeatherLog.d(TAG, intentMsg);

		// Get bundle
		Bundle b = intent.getExtras();

	    // Both branches only log; neither action matches any branch of the dispatch chain below,
	    // so nothing else happens for them.
	    if (action.equals(ACTION_UPDATE_STATUS) && b != null)
	    {
			int statusCode = b.getInt("status");
			intentMsg = "Status code: " + statusCode;
			WeatherLog.d(TAG, intentMsg);
	    } else if (action.equals(ACTION_PERMISSION_RESULT) && b != null) {
			int result = b.getInt("result");
			intentMsg = "Permission result: " + result;
			WeatherLog.d(TAG, intentMsg);
		}


		// Receive system Boot broadcast
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			WeatherLog.d(TAG, "Received intent:" + Intent.ACTION_BOOT_COMPLETED + ", Broadcast: " + ACTION_WEATHER_SERVICE_READY);
			isFirstBootComplete = true ;
			// The permission result is cached in the static field so later broadcasts in the same
			// process can gate work on it without a new check.
			isPermissionGranted = Util.checkLocationPermission(context);
			WeatherLog.i(TAG, "isPermissionGranted:"  +isPermissionGranted);
			// UpdateService is started by class before the ready broadcast goes out, so listeners
			// of that broadcast find the service already requested.
			Intent weatherServiceReadyIntent = new Intent(context, UpdateService.class);
			context.startService(weatherServiceReadyIntent);
			context.sendBroadcast(new Intent(ACTION_WEATHER_SERVICE_READY));
		} else if (action.equals(ACTION_CONNECTIVITY_CHANGE)) {
			// A missing setting, a null value or text Float cannot parse all leave the frequency
			// at 0, which blocks the auto search below; for example "2" gives 2.0 and passes,
			// while "0" or "abc" gives 0 and does not.
			String resultFrequency  = CursorUtil.getSettingValue(context.getContentResolver(),"updateFre");
			float updateFrequency = 0;
			if(resultFrequency != null) {
				try {
					updateFrequency = Float.parseFloat(resultFrequency);
				} catch (Exception e) {
					// unparsable value counts as 0 (no auto update)
				}
			}
			// All four must hold: first connectivity change since boot, a working connection, a
			// positive update frequency and cached permission.
			if( isFirstBootComplete && Util.checkInternetConnection(context) && updateFrequency > 0 && isPermissionGranted) {
				// current city
				WeatherLog.d(TAG, "android.net.conn.CONNECTIVITY_CHANGE&  first time launch.");
				Intent currentIntent = new Intent(ACTION_AUTO_SEARCH_CURRENT_CITY);
				currentIntent.setPackage(context
						.getPackageName());
				currentIntent.putExtra("Auto",true);
				context.startService(currentIntent);
				isFirstBootComplete = false;
			}
		}else if (action.equals(ACTION_LOCALE_CHANGED)) {
			WeatherLog.d(TAG, "Locale change!") ;
			// The notification channel is recreated on every locale change, before and regardless
			// of the network and permission check below.
			Util.createNotificationChannel(context, false) ;
			// Both the current-city search and the all-city refresh start only with a connection,
			// cached permission and Util.isCTAModel returning false.
			if(Util.checkInternetConnection(context) && isPermissionGranted && !Util.isCTAModel(context)) {
				WeatherLog.d(TAG, "Start check");
				Intent currentIntent = new Intent(ACTION_AUTO_SEARCH_CURRENT_CITY);
				currentIntent.setPackage(context
						.getPackageName());
				currentIntent.putExtra("Auto",true);
				context.startService(currentIntent);
				// refresh all city
				Intent allCityIntent = new Intent(ACTION_REFRESH_ALL_CITY_WEATHER);
				allCityIntent.setPackage(context
						.getPackageName());
				allCityIntent.putExtra("Auto",true);
				context.startService(allCityIntent);
			}
		}else if (action.equals(ACTION_AUTO_SEARCH_CURRENT_CITY)) {
	      WeatherLog.d(TAG, "WeatherIntentReceiver: locate current city");
	      Intent currentIntent = new Intent(ACTION_AUTO_SEARCH_CURRENT_CITY);
		  currentIntent.setPackage(context
						.getPackageName());
		  // The Auto flag is forwarded only when the incoming intent carries it as true; otherwise
		  // the service intent has no Auto extra at all.
		  if(intent.getBooleanExtra("Auto",false)){
				WeatherLog.d(TAG, "Get auto flag");
		    	currentIntent.putExtra("Auto",true);
		  }
		  context.startService(currentIntent);
	    } else if (action.equals(ACTION_UPDATE_FREQUENCY)) {
			// Update frequency time
			String frequencyTime;
			if (b != null) {
				// A missing bundle maps to "null" and a missing or empty value to "empty"; either
				// one cancels the request below.
				if(b.getString(KEY_UPDATE_FREQUENCY) != null && !b.getString(KEY_UPDATE_FREQUENCY).isEmpty()) {
					frequencyTime = b.getString(KEY_UPDATE_FREQUENCY);
				} else {
					frequencyTime = "empty";
				}
			} else {
				frequencyTime = "null";
			}
			if (!frequencyTime.equals("empty") && !frequencyTime.equals("null")) {
					Intent updateFrequencyIntent = new Intent(ACTION_UPDATE_FREQUENCY);
					updateFrequencyIntent.setPackage(context
							.getPackageName());
					updateFrequencyIntent.putExtra(KEY_UPDATE_FREQUENCY, frequencyTime);
					context.startService(updateFrequencyIntent);
			} else {
					WeatherLog.e(TAG, "Update frequency time is null! Cancel service request.");
			}
		}
		else if (action.equals(ACTION_REFRESH_CURRENT_CITY)) {
			// CityName
			String cityName;
			if (b != null) {
				if(b.getString(KEY_CITY_NAME) != null && !b.getString(KEY_CITY_NAME).isEmpty()) {
					cityName = b.getString(KEY_CITY_NAME);
				} else {
					cityName = "empty";
				}
			} else {
				cityName = "null";
			}
			if (!cityName.equals("empty") && !cityName.equals("null")) {
					Intent refreshCurrentIntent = new Intent(ACTION_REFRESH_CURRENT_CITY);
					refreshCurrentIntent.setPackage(context
							.getPackageName());
					refreshCurrentIntent.putExtra(KEY_CITY_NAME, cityName);
					context.startService(refreshCurrentIntent);
			} else {
					WeatherLog.e(TAG, "City name is null! Cancel service request.");
					// Reports status 20 through UpdateService instead of starting the service.
					UpdateService.UpdateStatusFeedback(20);
			}
		}
		else if (action.equals(ACTION_REFRESH_ALL_CITY_WEATHER)) {
	      // Forwarded with no extras; unlike the locale branch, no Auto flag is set.
	      Intent refreshAllCities = new Intent(ACTION_REFRESH_ALL_CITY_WEATHER);
		  refreshAllCities.setPackage(context
						.getPackageName());
		  context.startService(refreshAllCities);
	    } else if (action.equals(ACTION_CITY_QUERY)) {
			// CityName
			String cityName;
			if (b != null) {
				if(b.getString(KEY_CITY_NAME) != null && !b.getString(KEY_CITY_NAME).isEmpty()) {
					cityName = b.getString(KEY_CITY_NAME);
				} else {
					cityName = "empty";
				}
			} else {
				cityName = "null";
			}
			if (!cityName.equals("empty") && !cityName.equals("null")) {
				Intent cityQueryIntent = new Intent(ACTION_CITY_QUERY);
				cityQueryIntent.setPackage(context
							.getPackageName());
				cityQueryIntent.putExtra(KEY_CITY_NAME, cityName);
				context.startService(cityQueryIntent);
			} else {
				WeatherLog.e(TAG, "City name is null! Cancel city query service request.");
				// With no usable city name, a result of all nulls is sent through UpdateService
				// instead of starting the service.
				UpdateService.sendWeatherCityQueryResult(null,null,null,null);
		}
			}
		else if (action.equals(ACTION_REQUEST_PERMISSION)) {
			Intent permissionRequest = new Intent(ACTION_REQUEST_PERMISSION);
			// Copies every extra of the incoming intent onto the service request; this is the only
			// branch that forwards the caller's extras unchanged.
			permissionRequest.putExtras(intent);
			permissionRequest.setPackage(context
					.getPackageName());
			context.startService(permissionRequest);
		}
	}
}
