/*
 * Base for the Robolectric tests: each test gets a new Phone over cities.json that prints nothing,
 * its web API server is stopped afterwards, and small helpers read the provider's rows.
 */
package com.ralneza.weatherservice;

import android.content.ContentValues;
import android.content.Intent;

import com.ralneza.weatherservice.service.ServiceProvider;

import org.junit.After;
import org.junit.Before;

import java.util.List;

import host.Phone;

/** The app on a phone (host.Phone) with the Weather app and the web APIs standing in. */
public abstract class PhoneTest {
    static final String TAIPEI = "25.05,121.52";
    static final String LONDON_KEY = "cityId:328328";
    static final String NEW_YORK_KEY = "cityId:349727";

    Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone("stubs/host/cities.json", null);
    }

    @After
    public void tearDown() {
        phone.server.stop();
    }

    /**
     * The extras come as key, value pairs, so an odd count throws on the missing value.
     */
    static Intent intent(String action, String... extras) {
        Intent intent = new Intent(action);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    ContentValues autoCity() {
        // This returns the first isAuto=1 row by _id, which is the auto row Phone seeds with _id
        // 1.
        return phone.rows(ServiceProvider.SelectedCities.CONTENT_URI, "isAuto=1").get(0);
    }

    List<ContentValues> conditions(int cityId) {
        return phone.rows(ServiceProvider.Conditions.CONTENT_URI, "cityId=" + cityId);
    }

    String setting(String key) {
        // The key is placed in the selection as a quoted SQL literal, and the first matching row
        // is used.
        return phone.rows(ServiceProvider.Settings.CONTENT_URI, "settingKey='" + key + "'").get(0)
                .getAsString("settingValue");
    }
}
