// Stand-in for the AccuWeather, Google Maps geocoding and Baidu geocoder servers: one small HTTP
// server on 127.0.0.1 (free port) that computes its answers from a data file of a few cities
// (stubs/host/cities.json): the nearest city for a position, name match for a search, and a
// city's conditions and forecast by its key (404 for an unknown key). Google knows places within
// 50 km of a city; AccuWeather's geoposition search always names the nearest one.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherApiServer {
    private static final double GOOGLE_RANGE_KM = 50;

    private final JSONArray mCities;
    private final HttpServer mServer;

    public WeatherApiServer(String dataFile) throws IOException, JSONException {
        mCities = new JSONArray(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String body;
        try {
            body = answer(path, query);
        } catch (JSONException | RuntimeException e) {
            body = null;
        }
        byte[] bytes = (body == null ? "{\"Code\":\"NotFound\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The partner and apikey parameters are never read here, so any key is accepted, whereas
     * AccuWeather refuses requests without a valid API key and Google's geocoding answers
     * REQUEST_DENIED without one.
     */
    private String answer(String path, Map<String, String> query) throws JSONException {
        String lang = language(query.get("language"));
        if (path.equals("/locations/v1/cities/geoposition/search.json")) {
            return location(nearest(query.get("q")), lang).toString();
        } else if (path.equals("/locations/v1/cities/search.json")) {
            JSONArray found = new JSONArray();
            String text = query.get("q").toLowerCase(Locale.ROOT);
            for (int i = 0; i < mCities.length(); i++) {
                JSONObject names = mCities.getJSONObject(i).getJSONObject("names");
                for (String key : new String[] {"en", "zh-tw", "zh-cn"}) {
                    if (!text.isEmpty() && names.getString(key).toLowerCase(Locale.ROOT).contains(text)) {
                        found.put(location(mCities.getJSONObject(i), lang));
                        break;
                    }
                }
            }
            return found.toString();
        } else if (path.startsWith("/currentconditions/v1/")) {
            JSONObject city = byKey(path, "/currentconditions/v1/");
            return city == null ? null : new JSONArray().put(conditions(city)).toString();
        } else if (path.startsWith("/forecasts/v1/daily/5day/")) {
            // Gives as many days as the data file lists for the city, not necessarily the five
            // that AccuWeather's 5-day endpoint returns.
            JSONObject city = byKey(path, "/forecasts/v1/daily/5day/");
            return city == null ? null : forecast(city).toString();
        } else if (path.equals("/maps/api/geocode/json")) {
            return google(query.get("latlng"), lang).toString();
        } else if (path.startsWith("/geocoder/v2")) {
            // The Baidu answer carries only the city name, out of all the address components
            // Baidu's geocoder returns.
            JSONObject city = nearest(query.get("location"));
            return new JSONObject().put("status", 0).put("result", new JSONObject().put("addressComponent",
                    new JSONObject().put("city", name(city, "zh-cn")))).toString();
        }
        return null;
    }

    // AccuWeather languages (en, zh-tw, zh-cn) and Google's (en-US, zh-Hant-TW, zh-Hans-CN)
    private static String language(String language) {
        String l = language == null ? "en" : language.toLowerCase(Locale.ROOT);
        if (l.startsWith("zh-hant") || l.endsWith("-tw")) {
            return "zh-tw";
        } else if (l.startsWith("zh")) {
            return "zh-cn";
        }
        return l.length() > 2 ? l.substring(0, 2) : l;
    }

    private static String name(JSONObject city, String lang) throws JSONException {
        JSONObject names = city.getJSONObject("names");
        return names.optString(lang, names.getString("en"));
    }

    private JSONObject byKey(String path, String prefix) throws JSONException {
        String key = path.substring(prefix.length()).replace(".json", "");
        for (int i = 0; i < mCities.length(); i++) {
            if (mCities.getJSONObject(i).getString("Key").equals(key)) {
                return mCities.getJSONObject(i);
            }
        }
        return null;
    }

    private static double distanceKm(JSONObject city, double lat, double lon) throws JSONException {
        double dLat = Math.toRadians(city.getDouble("lat") - lat);
        double dLon = Math.toRadians(city.getDouble("lon") - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(city.getDouble("lat"))) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private JSONObject nearest(String latlng) throws JSONException {
        String[] parts = latlng.split(",");
        double lat = Double.parseDouble(parts[0]);
        double lon = Double.parseDouble(parts[1]);
        JSONObject best = null;
        for (int i = 0; i < mCities.length(); i++) {
            JSONObject city = mCities.getJSONObject(i);
            if (best == null || distanceKm(city, lat, lon) < distanceKm(best, lat, lon)) {
                best = city;
            }
        }
        return best;
    }

    private static JSONObject location(JSONObject city, String lang) throws JSONException {
        return new JSONObject()
                .put("Key", city.getString("Key"))
                .put("LocalizedName", name(city, lang))
                .put("EnglishName", name(city, "en"))
                .put("AdministrativeArea", new JSONObject().put("LocalizedName", city.getString("admin")))
                .put("Country", new JSONObject().put("LocalizedName", city.getString("country")))
                .put("TimeZone", new JSONObject().put("Name", city.getString("timezone")))
                .put("GeoPosition", new JSONObject().put("Latitude", city.getDouble("lat"))
                        .put("Longitude", city.getDouble("lon")));
    }

    private static JSONObject metric(double value) throws JSONException {
        return new JSONObject().put("Metric", new JSONObject().put("Value", value));
    }

    private static JSONObject conditions(JSONObject city) throws JSONException {
        JSONObject c = city.getJSONObject("current");
        return new JSONObject()
                .put("WeatherText", c.getString("text"))
                .put("WeatherIcon", c.getInt("icon"))
                .put("Temperature", metric(c.getDouble("temp")))
                .put("RealFeelTemperature", metric(c.getDouble("realFeel")))
                .put("RelativeHumidity", c.getInt("humidity"))
                .put("Wind", new JSONObject()
                        .put("Direction", new JSONObject().put("Localized", c.getString("windDir")))
                        .put("Speed", metric(c.getDouble("windSpeed"))))
                .put("UVIndex", c.getInt("uv"))
                .put("UVIndexText", c.getString("uvText"))
                .put("Visibility", metric(c.getDouble("visibility")))
                .put("MobileLink", "http://m.accuweather.com/en/" + city.getString("Key"));
    }

    private static JSONObject forecast(JSONObject city) throws JSONException {
        JSONArray days = new JSONArray();
        JSONArray data = city.getJSONArray("days");
        for (int i = 0; i < data.length(); i++) {
            JSONArray d = data.getJSONArray(i);
            days.put(new JSONObject()
                    .put("Date", d.getString(0))
                    .put("Sun", new JSONObject().put("Rise", d.getString(7)).put("Set", d.getString(8)))
                    .put("Temperature", new JSONObject()
                            .put("Minimum", new JSONObject().put("Value", d.getDouble(1)))
                            .put("Maximum", new JSONObject().put("Value", d.getDouble(2))))
                    .put("Day", new JSONObject().put("Icon", d.getInt(3)).put("IconPhrase", d.getString(4))
                            .put("RainProbability", d.getInt(5)).put("SnowProbability", d.getInt(6))));
        }
        return new JSONObject().put("Headline", new JSONObject().put("Text", city.getString("headline")))
                .put("DailyForecasts", days);
    }

    /**
     * At most one result comes back, and only within GOOGLE_RANGE_KM of a data-file city; Google's
     * geocoder returns several results for a position and is not limited to a list of cities.
     */
    private JSONObject google(String latlng, String lang) throws JSONException {
        JSONObject city = nearest(latlng);
        String[] parts = latlng.split(",");
        JSONArray results = new JSONArray();
        if (distanceKm(city, Double.parseDouble(parts[0]), Double.parseDouble(parts[1])) <= GOOGLE_RANGE_KM) {
            results.put(new JSONObject()
                    .put("formatted_address", name(city, lang) + ", " + city.getString("country"))
                    .put("address_components", new JSONArray()
                            .put(component(name(city, lang), "locality"))
                            .put(component(city.getString("admin"), "administrative_area_level_1"))
                            .put(component(city.getString("country"), "country"))));
        }
        return new JSONObject().put("results", results).put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS");
    }

    private static JSONObject component(String name, String type) throws JSONException {
        return new JSONObject().put("long_name", name).put("types", new JSONArray().put(type));
    }
}
