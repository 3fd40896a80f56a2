/*
 * Resolves a latitude/longitude pair to a city name on a background thread and reports the outcome
 * to a Handler. run() uses Baidu's geocoder when Util.checkLocationByMCC returns "cn" and Google's
 * geocoder otherwise. If that gives an empty name and the thread is not canceled, it falls back to
 * AccuWeather's geoposition search. The Google and AccuWeather paths also gather the name in
 * Traditional Chinese, Simplified Chinese and English, reusing the primary result for the language
 * matching the default locale, and pass the three to Util.setCurrentCityName. Every request shares
 * the one urlConnection field, so they run one after another and each disconnects it in its
 * finally block; the thread ends by sending exactly one Message.
 */
package com.ralneza.weatherservice.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs as a Thread, so run() only executes off the caller's thread once start() is called; results
 * come back only through the Handler given to the constructor.
 */
public class GetLocationFromNetwork extends Thread {
    private static final String TAG = "GetLocationFromNetwork";
    /**
     * Shared by all four request paths: each assignment replaces the previous connection, and each
     * path disconnects it in finally, so no connection outlives the method that opened it.
     */
    HttpURLConnection urlConnection = null;
    /**
     * Read only in run() before the AccuWeather fallback; when true that fallback is skipped, but
     * the primary lookup still runs and a message is still sent.
     */
    boolean canceled = false;
    private Context mContext;
    private Handler callBack;
    private double mLatitude;
    private double mLongitude;
    /**
     * Per-language city names filled by the Google and AccuWeather paths; a slot stays null, or
     * becomes null, when its lookup fails.
     */
    private String cityNameTw = null;
    private String cityNameCn = null;
    private String cityNameEn = null;

    // Baidu Map API
    private static String BAIDUAK = "YOUR_BAIDU_AK";
    /**
     * Static and non-final, because the constructor rebuilds it once the real key is read from
     * Util.getBaiduAK; since it is static, every new instance overwrites it for all instances.
     */
    private static String BAIDULOCALURL = "https://api.map.baidu.com/geocoder/v2/?output=json&ak=" + BAIDUAK + "&location=";

    // AccuWeather API
    private static final String PARTNERCODE = "YOUR_PARTNER_CODE";
    private static final String ACCUKEY = "YOUR_ACCU_API_KEY";
    /**
     * Ends with "&q=" so the coordinate string can be appended directly; the "%langKey%" token is
     * left in place for Util.parseURL or Util.parseURLAccordingToLocale to handle before that.
     */
    private static final String ACCULOCALURL =
            "https://api.accuweather.com/locations/v1/cities/geoposition/search.json?partner="
                    + PARTNERCODE + "&apikey=" + ACCUKEY + "&language=" +
                    "%langKey%" + "&q=";

    private static final String MAPAPIURL = "https://maps.googleapis.com/maps/api/geocode/json?latlng=";

    /**
     * Milliseconds passed to setConnectTimeout, i.e. 15 seconds to establish each connection.
     */
    private static final int CONN_NETWORK_TIME_OUT = 15000;

    /**
     * loc must hold at least two values, latitude first and longitude second; fewer throws
     * ArrayIndexOutOfBoundsException, and a null element throws NullPointerException when unboxed
     * into the double fields.
     */
    public GetLocationFromNetwork(Context context, Handler mHandler, Double... loc) {

        this.mContext = context;
        this.callBack = mHandler;
        this.mLatitude = loc[0];
        this.mLongitude = loc[1];

        // The key is read from the context here, so the URL assembled in the static initializer is
        // replaced before any request is made.
        BAIDUAK = Util.getBaiduAK(mContext);
        BAIDULOCALURL = "https://api.map.baidu.com/geocoder/v2/?output=json&ak=" + BAIDUAK + "&location=";

    }

    @Override
    public void run() {

        // Uses Double's default formatting, e.g. latitude 25.03 and longitude 121.56 give
        // "25.03,121.56".
        String latlng = mLatitude + "," + mLongitude;

        WeatherLog.d(TAG, "Location:" + latlng);

        String currentCity = null;
        // Locale.toString() includes the script when one is set, e.g. "zh_TW_#Hant", which is why
        // the checks below compare against both forms.
        String getLocationLocale = Locale.getDefault().toString();

        // equals is called on the returned value, so a null result from Util.checkLocationByMCC
        // would throw here before any lookup.
        if (Util.checkLocationByMCC(mContext).equals("cn")) {
            WeatherLog.d(TAG, "Extract city by Baidu Map API...");
            currentCity = getAddressByBaiduMap(latlng);
        } else {
            WeatherLog.d(TAG, "Extract city by Google Map API...");
            currentCity = getAddressByGoogleMap(latlng);
        }

        // extract city by AccuWeather API
        if (TextUtils.isEmpty(currentCity) && !canceled) {
            WeatherLog.d(TAG, "Extract city by Accu API...");
            try {
                String accuWeatherUrl =
                        Util.parseURL(mContext, ACCULOCALURL) + latlng;
                WeatherLog.d(TAG, "Request city: " + latlng);
                URL urlAccu = new URL(accuWeatherUrl);
                urlConnection = (HttpURLConnection) urlAccu.openConnection();
                urlConnection.setConnectTimeout(CONN_NETWORK_TIME_OUT);

                // Any status other than 200 leaves currentCity empty, but the translation requests
                // below still run because they sit outside this check.
                if (urlConnection.getResponseCode() == 200) {
                    JSONObject json = new JSONObject(
                            Util.convertStreamToString(urlConnection
                                    .getInputStream()));
                    // getString and getJSONObject throw JSONException when a key is missing, which
                    // jumps to the catch and skips the translations and Util.setCurrentCityName.
                    String localizedName = json.getString("LocalizedName");
                    String administrativeArea = json.getJSONObject(
                            "AdministrativeArea").getString("LocalizedName");
                    String country = json.getJSONObject("Country").getString(
                            "LocalizedName");

                    // Chooses the most specific non-empty name: city, then administrative area,
                    // then country.
                    if (!TextUtils.isEmpty(localizedName)) {
                        currentCity = localizedName;
                    } else if (!TextUtils.isEmpty(administrativeArea)) {
                        currentCity = administrativeArea;
                    } else if (!TextUtils.isEmpty(country)) {
                        currentCity = country;
                    }

                    WeatherLog.d(TAG, "City form Accu:" + currentCity);

                    // the name in the current locale needs no translation
                    if (getLocationLocale.equals("zh_TW")
                            || getLocationLocale.equals("zh_TW_#Hant")) {
                        cityNameTw = currentCity;
                    } else if (getLocationLocale.equals("zh_CN")
                            || getLocationLocale.equals("zh_CN_#Hans")) {
                        cityNameCn = currentCity;
                    } else if (getLocationLocale.equals("en_US")
                            || getLocationLocale.contains("en")) {
                        cityNameEn = currentCity;
                    }
                }

                // city name translation
                if (!getLocationLocale.equals("zh_TW")
                        && !getLocationLocale.equals("zh_TW_#Hant")) {
                    cityNameTw = getAccuCityNameTranslation(Util
                            .parseURLAccordingToLocale(mContext,
                                    ACCULOCALURL, null, "zh-tw")
                            + latlng);

                }

                if (!getLocationLocale.equals("zh_CN")
                        && !getLocationLocale.equals("zh_CN_#Hans")) {

                    cityNameCn = getAccuCityNameTranslation(Util
                            .parseURLAccordingToLocale(mContext,
                                    ACCULOCALURL, null, "zh-cn")
                            + latlng);

                }

                if (!getLocationLocale.equals("en_US")
                        && !getLocationLocale.contains("en")) {

                    cityNameEn = getAccuCityNameTranslation(Util
                            .parseURLAccordingToLocale(mContext,
                                    ACCULOCALURL, null, "en")
                            + latlng);

                }

                // Called even when some slots are null because their requests failed.
                Util.setCurrentCityName(cityNameTw, cityNameCn, cityNameEn);

                WeatherLog.d(TAG, "City form Accu cityNameTw:" + cityNameTw
                        + ", cityNameCn:" + cityNameCn + ", cityNameEn:"
                        + cityNameEn);

            } catch (Exception e) {
                WeatherLog
                        .e(TAG, "Exception@GetLocationFromAccu$doInBackground:"
                                + e.getMessage());
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

            }
        }

        // A single message is always sent, so the handler receives exactly one of LOCATION_GET or
        // LOCATION_FAILED per thread run.
        Message message = new Message();

        if (!TextUtils.isEmpty(currentCity)) {

            WeatherLog.d(TAG, "Current city: " + currentCity);

            Bundle bundle = new Bundle();
            // The receiver reads these keys, "City", "Latitude" and "Longitude", only when what is
            // LOCATION_GET; the failure message carries no data.
            bundle.putString("City", currentCity);
            bundle.putDouble("Latitude", mLatitude);
            bundle.putDouble("Longitude", mLongitude);

            message.what = ConstantValues.LOCATION_GET;
            message.setData(bundle);

        } else {
            WeatherLog.d(TAG, "Current city: null");
            message.what = ConstantValues.LOCATION_FAILED;
        }


        // Posts to the handler's own thread, so the receiver can touch UI objects there.
        callBack.sendMessage(message);

    }

    /**
     * Get city address from Baidu Map
     */
    public String getAddressByBaiduMap(String latlng) {
        String city = null;
        try {

            String baiduUrl = Util.parseURL(mContext, BAIDULOCALURL) + latlng;
            WeatherLog.d(TAG, "Request city: " + latlng);
            URL url = new URL(baiduUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(CONN_NETWORK_TIME_OUT);

            if (urlConnection.getResponseCode() == 200) {

                JSONObject address = new JSONObject(
                        Util.convertStreamToString(urlConnection
                                .getInputStream()));

                JSONObject result = address.getJSONObject("result");

                JSONObject addressComponent = result
                        .getJSONObject("addressComponent");

                city = addressComponent.getString("city");

                WeatherLog.d(TAG, "City from Baidu:" + city);
            }

        } catch (Exception e) {
            WeatherLog.e(TAG,
                    "Exception@GetLocationFromBaidu$doInBackground:"
                            + e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }

        return city;
    }

    /**
     * Get city address from Google Map
     */
    private String getAddressByGoogleMap(String latlng) {

        String LocationCity = "";

        // The language parameter follows Util.getLocationLocale, and the whole URL goes through
        // Util.debugServerURL before use.
        String googleUrl = Util.debugServerURL(MAPAPIURL + latlng + "&language="
                + Util.getLocationLocale());
        String getLocationLocale = Locale.getDefault().toString();

        try {
            WeatherLog.d(TAG, "Request city: " + googleUrl);
            URL url = new URL(googleUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(CONN_NETWORK_TIME_OUT);

            // No status check is made; for 4xx or 5xx replies getInputStream throws IOException,
            // which lands in the catch.
            JSONObject address = new JSONObject(
                    Util.convertStreamToString(urlConnection.getInputStream()));

            JSONArray results = address.getJSONArray("results");
            // An empty results array makes this throw JSONException, so an unresolvable position
            // yields "".
            JSONObject firstObject = results.getJSONObject(0);
            String formattedAddress = firstObject
                    .getString("formatted_address");

            WeatherLog.d(TAG, "Address: " + formattedAddress);

            JSONArray components = firstObject
                    .getJSONArray("address_components");

            String locality = "";
            String administrative_area_level_3 = "";
            String administrative_area_level_2 = "";
            String administrative_area_level_1 = "";
            String country = "";

            for (int i = 0; i < components.length(); i++) {
                JSONObject component = components.getJSONObject(i);
                String addressName = component.getString("long_name");
                // Only the first entry of types classifies a component, and a later component of
                // the same type overwrites an earlier one.
                String type = component.getJSONArray("types").getString(0);

                if (!TextUtils.isEmpty(addressName)) {
                    if (type.equalsIgnoreCase("locality")) {
                        locality = addressName;

                    } else if (type
                            .equalsIgnoreCase("administrative_area_level_3")) {
                        administrative_area_level_3 = addressName;

                    } else if (type
                            .equalsIgnoreCase("administrative_area_level_2")) {
                        administrative_area_level_2 = addressName;

                    } else if (type
                            .equalsIgnoreCase("administrative_area_level_1")) {
                        administrative_area_level_1 = addressName;

                    } else if (type.equalsIgnoreCase("country")) {
                        country = addressName;

                    }
                }
            }

            // Order of preference is locality, then level-3 area; otherwise the level-2 area name
            // is assigned, but only when one of level 2, level 1 or country is non-empty.
            if (!TextUtils.isEmpty(locality)) {
                LocationCity = locality;
            } else if (!TextUtils.isEmpty(administrative_area_level_3)) {
                LocationCity = administrative_area_level_3;
            } else {
                if (!TextUtils.isEmpty(administrative_area_level_2)
                        || !TextUtils.isEmpty(administrative_area_level_1)
                        || !TextUtils.isEmpty(country)) {
                    LocationCity = administrative_area_level_2;
                }
            }

            // the name in the current locale needs no translation
            if (getLocationLocale.equals("zh_TW")
                    || getLocationLocale.equals("zh_TW_#Hant")) {
                cityNameTw = LocationCity;
            } else if (getLocationLocale.equals("zh_CN")
                    || getLocationLocale.equals("zh_CN_#Hans")) {
                cityNameCn = LocationCity;
            } else if (getLocationLocale.equals("en_US")
                    || getLocationLocale.contains("en")) {
                cityNameEn = LocationCity;
            }

            // city name translation
            if (!getLocationLocale.equals("zh_TW")
                    && !getLocationLocale.equals("zh_TW_#Hant")) {

                // Each missing language is looked up again with an explicit language tag, costing
                // up to three more requests per call.
                cityNameTw = getGoogleCityNameTranslation(MAPAPIURL + latlng
                        + "&language=zh-Hant-TW");

            }

            if (!getLocationLocale.equals("zh_CN")
                    && !getLocationLocale.equals("zh_CN_#Hans")) {

                cityNameCn = getGoogleCityNameTranslation(MAPAPIURL + latlng
                        + "&language=zh-Hans-CN");

            }

            if (!getLocationLocale.equals("en_US")
                    && !getLocationLocale.contains("en")) {

                cityNameEn = getGoogleCityNameTranslation(MAPAPIURL + latlng
                        + "&language=en-US");

            }

            Util.setCurrentCityName(cityNameTw, cityNameCn, cityNameEn);

            WeatherLog.d(TAG, "City form Google" + " cityNameTw:" + cityNameTw
                    + ", cityNameCn:" + cityNameCn + ", cityNameEn:"
                    + cityNameEn);

        } catch (Exception e) {
            WeatherLog.e(TAG, "Exception@getLocationCity);");
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return LocationCity;

    }

    /**
     * Parses an AccuWeather geoposition reply with the same city, area, country preference as
     * run(); returns null on a non-200 status or any exception, so the caller stores null for that
     * language.
     */
    private String getAccuCityNameTranslation(String url) {

        String cityName = null;

        try {

            URL urlAccu = new URL(url);
            urlConnection = (HttpURLConnection) urlAccu.openConnection();
            urlConnection.setConnectTimeout(CONN_NETWORK_TIME_OUT);

            if (urlConnection.getResponseCode() == 200) {
                JSONObject json = new JSONObject(
                        Util.convertStreamToString(urlConnection
                                .getInputStream()));
                String localizedName = json.getString("LocalizedName");
                String administrativeArea = json.getJSONObject(
                        "AdministrativeArea").getString("LocalizedName");
                String country = json.getJSONObject("Country").getString(
                        "LocalizedName");

                if (!TextUtils.isEmpty(localizedName)) {
                    cityName = localizedName;
                } else if (!TextUtils.isEmpty(administrativeArea)) {
                    cityName = administrativeArea;
                } else if (!TextUtils.isEmpty(country)) {
                    cityName = country;
                }

            }

        } catch (Exception e) {
            WeatherLog.e(TAG, "Exception@GetLocationFromAccu$doInBackground:"
                    + e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }

        return cityName;
    }

    /**
     * Applies the same component scan and preference order as getAddressByGoogleMap to a
     * caller-built URL, which is passed through Util.debugServerURL here; returns null, not "", on
     * failure.
     */
    private String getGoogleCityNameTranslation(String url) {

        String cityName = null;

        try {

            // Callers pass the raw Google URL, so the Util.debugServerURL step happens only here.
            String googleUrl = Util.debugServerURL(url);
            URL urlAccu = new URL(googleUrl);
            urlConnection = (HttpURLConnection) urlAccu.openConnection();
            urlConnection.setConnectTimeout(CONN_NETWORK_TIME_OUT);

            JSONObject address = new JSONObject(
                    Util.convertStreamToString(urlConnection.getInputStream()));

            JSONArray results = address.getJSONArray("results");
            JSONObject firstObject = results.getJSONObject(0);

            String formattedAddress = firstObject
                    .getString("formatted_address");
            WeatherLog.d(TAG, "Address: " + formattedAddress);

            JSONArray components = firstObject
                    .getJSONArray("address_components");

            String locality = "";
            String administrative_area_level_3 = "";
            String administrative_area_level_2 = "";
            String administrative_area_level_1 = "";
            String country = "";

            for (int i = 0; i < components.length(); i++) {
                JSONObject component = components.getJSONObject(i);
                String addressName = component.getString("long_name");
                String type = component.getJSONArray("types").getString(0);

                if (!TextUtils.isEmpty(addressName)) {
                    if (type.equalsIgnoreCase("locality")) {
                        locality = addressName;

                    } else if (type
                            .equalsIgnoreCase("administrative_area_level_3")) {
                        administrative_area_level_3 = addressName;

                    } else if (type
                            .equalsIgnoreCase("administrative_area_level_2")) {
                        administrative_area_level_2 = addressName;

                    } else if (type
                            .equalsIgnoreCase("administrative_area_level_1")) {
                        administrative_area_level_1 = addressName;

                    } else if (type.equalsIgnoreCase("country")) {
                        country = addressName;

                    }
                }
            }

            if (!TextUtils.isEmpty(locality)) {
                cityName = locality;
            } else if (!TextUtils.isEmpty(administrative_area_level_3)) {
                cityName = administrative_area_level_3;
            } else {
                if (!TextUtils.isEmpty(administrative_area_level_2)
                        || !TextUtils.isEmpty(administrative_area_level_1)
                        || !TextUtils.isEmpty(country)) {
                    cityName = administrative_area_level_2;
                }

            }

        } catch (Exception e) {
            WeatherLog
                    .e(TAG,
                            "Exception@GetLocationFromGoogle$doInBackground:"
                                    + e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }

        return cityName;
    }

}
