/*
 * Fetches weather from AccuWeather's HTTP API and maps the JSON replies onto WeatherInfo objects,
 * and also runs city searches whose results it keeps for the caller. Each HTTP call goes through
 * request, which returns the body of a 200 reply and throws otherwise. parserApi resolves a city
 * key, then reads current conditions and the daily forecast for that key, and returns null on any
 * failure. queryForZip refills four parallel lists, and the getters hand out those same lists.
 */
package com.ralneza.weatherservice.util;

import android.content.Context;

import com.ralneza.weatherservice.service.Location;
import com.ralneza.weatherservice.service.WeatherCurrentInfo;
import com.ralneza.weatherservice.service.WeatherForecastInfo;
import com.ralneza.weatherservice.service.WeatherInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class AccuWeatherHandler implements ParseWeatherAble {
    private static final String TAG = "AccuWeatherHandler";

    // AccuWeather API
    private static final String PARTNERCODE = "YOUR_PARTNER_CODE";
    private static final String ACCUKEY = "YOUR_ACCU_API_KEY";
    private static final String ACCUHOST = "https://api.accuweather.com";
    /**
     * Query part shared by every endpoint template below; the %langKey% and %citykey% markers stay
     * in the strings and are handed to Util.parseURL together with the key or query text.
     */
    private static final String ACCUQUERY = "partner=" + PARTNERCODE + "&apikey=" + ACCUKEY
            + "&language=%langKey%";
    private static final String GEOPOSITIONURL = ACCUHOST
            + "/locations/v1/cities/geoposition/search.json?" + ACCUQUERY + "&q=%citykey%";
    private static final String CITYSEARCHURL = ACCUHOST
            + "/locations/v1/cities/search.json?" + ACCUQUERY + "&q=%citykey%";
    private static final String CONDITIONSURL = ACCUHOST
            + "/currentconditions/v1/%citykey%.json?" + ACCUQUERY + "&details=true";
    private static final String FORECASTURL = ACCUHOST
            + "/forecasts/v1/daily/5day/%citykey%.json?" + ACCUQUERY + "&details=true&metric=true";

    private Context mContext;
    /**
     * Parallel lists filled by queryForZip: index i of each list describes the same search result.
     */
    private ArrayList<String> mCityIdList = new ArrayList<String>();
    private ArrayList<String> mCityNameList = new ArrayList<String>();
    private ArrayList<String> mCountryList = new ArrayList<String>();
    private ArrayList<String> mAdminAreaList = new ArrayList<String>();

    public AccuWeatherHandler(Context context) {
        mContext = context;
    }

    /**
     * Performs a GET and returns the body as text; any status other than 200 becomes an
     * IOException such as "HTTP 404". The finally block disconnects whether reading succeeds or
     * throws.
     */
    private String request(String url) throws IOException {
        WeatherLog.d(TAG, "Request: " + url);
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        urlConnection.setConnectTimeout(CONN_NETWORK_TIME_OUT);
        try {
            if (urlConnection.getResponseCode() != 200) {
                throw new IOException("HTTP " + urlConnection.getResponseCode());
            }
            return Util.convertStreamToString(urlConnection.getInputStream());
        } finally {
            urlConnection.disconnect();
        }
    }

    // key: "cityId:KEY" or "lat,long"
    @Override
    public WeatherInfo parserApi(String weatherID) {
        // A weatherID starting with CITYID_PREFIX is used as the key once the prefix is cut off
        // (CITYID_PREFIX + "315078" gives "315078"). That path needs no lookup but leaves the time
        // zone unset. Any other ID goes to the geoposition search, which supplies both the key and
        // the time-zone name.
        WeatherInfo weatherInfo = new WeatherInfo();
        WeatherCurrentInfo currentInfo = weatherInfo.getWeatherCurrentInfo();
        try {
            Location location = weatherInfo.getmLocation();
            if (weatherID.startsWith(ConstantValues.CITYID_PREFIX)) {
                location.setCityId(weatherID.substring(ConstantValues.CITYID_PREFIX.length()));
            } else {
                JSONObject city = new JSONObject(request(Util.parseURL(mContext, GEOPOSITIONURL, weatherID)));
                location.setCityId(city.getString("Key"));
                currentInfo.setTimezone(city.getJSONObject("TimeZone").getString("Name"));
            }
            String cityId = location.getCityId();

            // Only the first element of the conditions array is read; an empty array throws and so
            // ends in the null return.
            JSONObject current = new JSONArray(request(Util.parseURL(mContext, CONDITIONSURL, cityId)))
                    .getJSONObject(0);
            currentInfo.setCondition(current.getString("WeatherText"));
            // The icon number is kept as text, e.g. 7 becomes "7".
            currentInfo.setIconURL(String.valueOf(current.getInt("WeatherIcon")));
            currentInfo.setmTemperature(metric(current, "Temperature"));
            currentInfo.setRealFeelTemperature(metric(current, "RealFeelTemperature"));
            JSONObject wind = current.getJSONObject("Wind");
            currentInfo.setWindDirect(wind.getJSONObject("Direction").getString("Localized"));
            currentInfo.setWindSpeed(metric(wind, "Speed"));
            currentInfo.setUvIndex(String.valueOf(current.getInt("UVIndex")));
            currentInfo.setUvIndexText(current.getString("UVIndexText"));
            currentInfo.setVisibility(metric(current, "Visibility"));

            JSONObject forecast = new JSONObject(request(Util.parseURL(mContext, FORECASTURL, cityId)));
            currentInfo.setHeadLine(forecast.getJSONObject("Headline").getString("Text"));
            JSONArray days = forecast.getJSONArray("DailyForecasts");
            // One WeatherForecastInfo is appended per DailyForecasts entry, in reply order, so the
            // count follows the reply.
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                JSONObject temperature = day.getJSONObject("Temperature");
                JSONObject dayTime = day.getJSONObject("Day");
                WeatherForecastInfo forecastInfo = new WeatherForecastInfo();
                forecastInfo.setmMinTemp(temperature.getJSONObject("Minimum").getString("Value"));
                forecastInfo.setmMaxTemp(temperature.getJSONObject("Maximum").getString("Value"));
                forecastInfo.setmSunrise(day.getJSONObject("Sun").getString("Rise"));
                forecastInfo.setmSunset(day.getJSONObject("Sun").getString("Set"));
                forecastInfo.setmIconUri(String.valueOf(dayTime.getInt("Icon")));
                forecastInfo.setmConditionInfo(dayTime.getString("IconPhrase"));
                forecastInfo.setRainProbability(dayTime.getString("RainProbability"));
                forecastInfo.setSnowProbability(dayTime.getString("SnowProbability"));
                weatherInfo.getWeatherForecastInfos().add(forecastInfo);
            }
        } catch (Exception e) {
            // Any exception, from the network or from a missing JSON field, drops what was parsed
            // so far: the caller gets null, never a partly filled WeatherInfo.
            WeatherLog.e(TAG, "parserApi(" + weatherID + ") failed: " + e.getMessage());
            return null;
        }
        return weatherInfo;
    }

    /**
     * Reads parent.name.Metric.Value as a string, e.g. Temperature.Metric.Value for name
     * "Temperature"; a missing level throws JSONException.
     */
    private static String metric(JSONObject parent, String name) throws org.json.JSONException {
        return parent.getJSONObject(name).getJSONObject("Metric").getString("Value");
    }

    /**
     * The getters return the live lists, so their contents change when queryForZip runs again.
     */
    @Override
    public ArrayList<String> getCityIdList() {
        return mCityIdList;
    }

    @Override
    public ArrayList<String> getCityNameList() {
        return mCityNameList;
    }

    @Override
    public ArrayList<String> getCoutryList() {
        return mCountryList;
    }

    @Override
    public ArrayList<String> getAdminAreaList() {
        return mAdminAreaList;
    }

    @Override
    public boolean queryForZip(String zip) {
        // Cleared first so an earlier search never mixes with this one; after a failure the lists
        // may still hold entries added before the error.
        mCityIdList.clear();
        mCityNameList.clear();
        mCountryList.clear();
        mAdminAreaList.clear();
        try {
            // The query is URL-encoded before it reaches the template, e.g. "New York" becomes
            // "New+York".
            JSONArray cities = new JSONArray(request(Util.parseURL(mContext, CITYSEARCHURL,
                    URLEncoder.encode(zip, "UTF-8"))));
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                mCityIdList.add(city.getString("Key"));
                mCityNameList.add(city.getString("LocalizedName"));
                mAdminAreaList.add(city.getJSONObject("AdministrativeArea").getString("LocalizedName"));
                mCountryList.add(city.getJSONObject("Country").getString("LocalizedName"));
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "queryForZip(" + zip + ") failed: " + e.getMessage());
            return false;
        }
        // True only when at least one city came back; a reply with an empty array gives false.
        return !mCityIdList.isEmpty();
    }

    @Override
    public String getWeatherAPI() {
        // The conditions template is filled without a city key argument.
        return Util.parseURL(mContext, CONDITIONSURL);
    }
}
