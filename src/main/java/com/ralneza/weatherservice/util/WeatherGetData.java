/*
 * Worker thread that fetches weather for a list of city keys, one key after another, through the
 * handler from getWeatherHandler. It hands all results to the listener in a single call at the
 * end.
 */
package com.ralneza.weatherservice.util;

import android.content.Context;
import android.os.Handler;

import com.ralneza.weatherservice.service.HttpTaskListener;
import com.ralneza.weatherservice.service.WeatherInfo;

import java.util.ArrayList;

public class WeatherGetData extends Thread {
    private static final String TAG = "WeatherGetData";
    private HttpTaskListener mListener;
    private Context mContext;
    private boolean isCurrentCity;
    private String[] mCityKeys;

    public WeatherGetData(HttpTaskListener listener, Context context, String[] cityKeys) {
        this(listener, context, false, cityKeys);
    }

    public WeatherGetData(HttpTaskListener listener, Context context, boolean isCurrentCity,
            String[] cityKeys) {
        this.mListener = listener;
        this.mContext = context;
        this.isCurrentCity = isCurrentCity;
        this.mCityKeys = cityKeys;
    }

    /**
     * The handler and isCurrentCity arguments are ignored; every call returns a new
     * AccuWeatherHandler.
     */
    public static ParseWeatherAble getWeatherHandler(Context context, Handler handler,
            boolean isCurrentCity) {
        return new AccuWeatherHandler(context);
    }

    @Override
    public void run() {
        ArrayList<WeatherInfo> weatherList = new ArrayList<WeatherInfo>();
        ParseWeatherAble weatherHandler = getWeatherHandler(mContext, null, isCurrentCity);
        for (String cityKey : mCityKeys) {
            WeatherInfo weatherInfo = weatherHandler.parserApi(cityKey);
            // A key whose fetch fails is logged and skipped, so the list may be shorter than
            // mCityKeys or even empty.
            if (weatherInfo == null) {
                WeatherLog.e(TAG, "No weather for " + cityKey);
                continue;
            }
            // UpdateService finds the city row by the key it asked for
            weatherInfo.getmLocation().setmEngLocationName(cityKey);
            if (isCurrentCity) {
                Util.checkCurrentCityFromAccuDb(mContext, weatherInfo.getmLocation().getCityId());
            }
            weatherList.add(weatherInfo);
        }
        // Called once per run, even with an empty list, on the thread executing run (the worker
        // after start()); the first argument is always 0.
        mListener.onSuccess(0, weatherList);
    }
}
