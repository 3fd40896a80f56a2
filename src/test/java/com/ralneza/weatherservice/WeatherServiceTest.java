/*
 * Robolectric tests of the service's main paths, each on a fresh Phone. A test sets the phone's
 * state, boots, sends a broadcast or fires the due alarm, then checks statuses, result broadcasts,
 * alarms and the rows written to the Weather app's provider. Saved cities get provider ids in
 * insertion order after the auto row, which Phone seeds as _id 1. The first addCity therefore gets
 * 2 and the second 3, and conditions(id) reads that city's weather rows.
 */
package com.ralneza.weatherservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralneza.weatherservice.service.ServiceProvider;
import com.ralneza.weatherservice.util.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** What the service does for the Weather app, one short test each, run as Android runs the app. */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest extends PhoneTest {
    @Test
    public void bootStartsTheServiceSchedulesRefreshAndSaysReady() {
        phone.setSetting("updateFre", "1");
        phone.boot();
        assertEquals(1, phone.broadcasts("com.fihtdc.action.SERVICE_READY").size());
        // With updateFre 1, boot must leave two alarms, the first due one hour ahead within a
        // minute's tolerance, so the setting counts hours.
        assertEquals(2, phone.alarms().size());
        long inAnHour = System.currentTimeMillis() + 3600 * 1000L;
        assertTrue(Math.abs(phone.alarms().get(0).triggerAtTime - inAnHour) < 60 * 1000L);
        NotificationManager nm = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(nm.getNotificationChannel(ConstantValues.NOTIFICATION_CHANNEL_ID) != null);
    }

    @Test
    public void autoSearchLocatesTheCityAndWritesItsWeather() {
        phone.setLocation(TAIPEI);
        phone.boot();
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        assertEquals(Arrays.asList(11), phone.statuses());
        assertEquals("Taipei City", autoCity().getAsString("cityName"));
        // engName keeps the fix as the same LAT,LON text that setLocation took.
        assertEquals(TAIPEI, autoCity().getAsString("engName"));
        assertEquals("315078", autoCity().getAsString("city_id"));
        // conditions(1) reads the auto row's weather, because Phone inserts that row with _id 1.
        // Five rows are expected, and the first carries the current condition and headline.
        List<ContentValues> days = conditions(1);
        assertEquals(5, days.size());
        assertEquals("Cloudy", days.get(0).getAsString("condition"));
        assertEquals("21.5", days.get(0).getAsString("currentDegree"));
        assertEquals("17.2", days.get(0).getAsString("lowDegree"));
        assertEquals("Showers on Saturday", days.get(0).getAsString("headLine"));
        // The located city must also be written to the AccuCities table, with its names in both
        // Chinese scripts.
        ContentValues accu = phone.rows(ServiceProvider.AccuCities.CONTENT_URI, null).get(0);
        assertEquals("315078", accu.getAsString("city_id"));
        assertEquals("臺北市", accu.getAsString("tw_city"));
        assertEquals("台北市", accu.getAsString("cn_city"));
    }

    @Test
    public void refreshOneCityWritesItsWeather() {
        phone.addCity(LONDON_KEY);
        phone.boot();
        phone.send(intent("com.fihtdc.action.REFRESH_CURRENT_CITY", "city_name", LONDON_KEY));
        // London is row 2, after the auto row, which is why it is read with conditions(2) and
        // _id=2. Its city_id must equal the number in its key.
        assertEquals(Arrays.asList(21), phone.statuses());
        assertEquals("Light rain", conditions(2).get(0).getAsString("condition"));
        assertEquals("328328", phone.rows(ServiceProvider.SelectedCities.CONTENT_URI, "_id=2").get(0)
                .getAsString("city_id"));
    }

    @Test
    public void refreshAllFetchesEverySavedCity() {
        phone.addCity(LONDON_KEY);
        phone.addCity(NEW_YORK_KEY);
        phone.boot();
        phone.send(intent("com.fihtdc.action.REFRESH_ALL_CITY_WEATHER"));
        // New York is row 3. Only the presence of 31 is checked, not the whole status list.
        assertTrue(phone.statuses().contains(31));
        assertEquals(5, conditions(2).size());
        assertEquals("Partly sunny", conditions(3).get(0).getAsString("condition"));
    }

    @Test
    public void citySearchAnswersTheFourLists() {
        phone.boot();
        phone.send(intent("com.fihtdc.action.CITY_QUERY", "city_name", "lond"));
        Intent result = phone.broadcasts("com.fihtdc.action.CITY_QUERY_RESULT").get(0);
        // The partial name lond must match London, and the four arrays each hold one element for
        // that city.
        assertArrayEquals(new String[] {"London"}, result.getStringArrayExtra("city_list"));
        assertArrayEquals(new String[] {"London"}, result.getStringArrayExtra("city_area_list"));
        assertArrayEquals(new String[] {"United Kingdom"}, result.getStringArrayExtra("city_country_list"));
        assertArrayEquals(new String[] {"328328"}, result.getStringArrayExtra("city_id_list"));
    }

    @Test
    public void updateFrequencyStoresTheSettingAndSetsTheAlarms() {
        phone.setSetting("updateFre", "1");
        phone.boot();
        phone.send(intent("com.fihtdc.action.UPDATE_FREQUENCY", "update_frequency", "3"));
        // Frequency 3 replaces the stored 1 and moves the first alarm three hours ahead, again
        // within a minute, with two alarms still set.
        assertEquals("3", setting("updateFre"));
        assertEquals(2, phone.alarms().size());
        long inThreeHours = System.currentTimeMillis() + 3 * 3600 * 1000L;
        assertTrue(Math.abs(phone.alarms().get(0).triggerAtTime - inThreeHours) < 60 * 1000L);
    }

    @Test
    public void permissionRequestAsksTheSystemAndReportsTheResult() {
        phone.setPermission("denied");
        // The permission starts denied, but Phone answers the prompt with granted and grants it,
        // so the result must be 1 with a toast.
        phone.answerPromptWith("granted");
        phone.boot();
        phone.send(intent("com.fihtdc.action.REQUEST_PERMISSION"));
        Intent result = phone.broadcasts("com.fihtdc.action.PERMISSION_RESULT").get(0);
        assertEquals(1, result.getIntExtra("result", -1));
        assertEquals("Location permission granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshAlarmRunsTheCurrentCityAndAllCities() {
        phone.setSetting("updateFre", "1");
        phone.setLocation(TAIPEI);
        phone.addCity(LONDON_KEY);
        phone.boot();
        // fireAlarm moves the clock to the first due alarm, cancels the due ones and starts their
        // intents on UpdateService. Both the current city (11) and all cities (31) must then
        // update, and two alarms must be set again.
        assertTrue(phone.fireAlarm());
        assertTrue(phone.statuses().containsAll(Arrays.asList(11, 31)));
        assertEquals("Taipei City", autoCity().getAsString("cityName"));
        assertEquals(5, conditions(2).size());
        assertEquals(2, phone.alarms().size());
    }

    @Test
    public void connectivityAfterBootLocatesTheCurrentCity() {
        phone.setSetting("updateFre", "1");
        phone.setLocation(TAIPEI);
        phone.setNetwork(false);
        phone.boot();
        Intent connected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        connected.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        // Phone.send turns the network on for this intent because EXTRA_NO_CONNECTIVITY is false.
        // The status list must hold only the 11 from this broadcast.
        phone.send(connected);
        assertEquals(Arrays.asList(11), phone.statuses());
        assertEquals("Taipei City", autoCity().getAsString("cityName"));
    }

    @Test
    public void screenOnAfterTheIntervalUpdatesEverything() {
        phone.setProperty("debug.fihtdc.weather.screen", "1");
        phone.setSetting("updateFre", "1");
        phone.setLocation(TAIPEI);
        phone.addCity(LONDON_KEY);
        phone.boot();
        // Phone.send also switches the display on for SCREEN_ON. This one broadcast must update
        // both the located city and saved London.
        phone.send(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(phone.statuses().containsAll(Arrays.asList(11, 31)));
        assertEquals(5, conditions(2).size());
    }

    @Test
    public void localeChangeRecreatesTheChannelAndUpdatesEverything() {
        phone.setLocation(TAIPEI);
        phone.addCity(LONDON_KEY);
        phone.boot();
        // A locale change alone, with no properties set, must bring the same full update.
        phone.send(new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertTrue(phone.statuses().containsAll(Arrays.asList(11, 31)));
        assertEquals("Taipei City", autoCity().getAsString("cityName"));
        assertEquals(5, conditions(2).size());
    }

    @Test
    public void updateFrequencyRefusesAnEmptyValue() {
        phone.setSetting("updateFre", "1");
        phone.boot();
        // An empty frequency must leave the stored 1 untouched and send no UPDATE_STATUS at all.
        phone.send(intent("com.fihtdc.action.UPDATE_FREQUENCY", "update_frequency", ""));
        assertEquals("1", setting("updateFre"));
        assertFalse(phone.broadcasts("com.fihtdc.action.UPDATE_STATUS").size() > 0);
    }
}
