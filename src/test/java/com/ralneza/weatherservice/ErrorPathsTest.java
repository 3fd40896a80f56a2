/*
 * Robolectric tests of the service's failure and fallback branches, each on a fresh Phone from
 * PhoneTest. A test sets properties, location, network, screen or permission, boots the app, sends
 * one or more broadcasts and then reads what the app left behind. Phone.send waits until the app's
 * threads and main-looper work have settled, so the checks right after it see the finished
 * outcome. The results read are the UPDATE_STATUS codes in order, the app's other broadcasts,
 * notifications, alarms, started activities and provider rows. Phone seeds the auto city row with
 * empty names, so an empty engName afterwards shows that nothing was written there.
 */
package com.ralneza.weatherservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.ralneza.weatherservice.service.ServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Calendar;

import host.Phone;

/** The branches and error paths that the service rests on. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest extends PhoneTest {

    /**
     * Phone's LocationManager; its shadow shows which location listeners the app registered and
     * lets a test clear the last-known fixes.
     */
    LocationManager lm() {
        return (LocationManager) phone.app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void autoSearchReportsWhyItCannotLocate() {
        phone.setLocation(TAIPEI);
        // With the network off, the auto search must not register any location listener, and the
        // auto row keeps the empty names Phone seeded.
        phone.setNetwork(false);
        phone.boot();
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        assertTrue("no network", shadowOf(lm()).getLocationUpdateListeners().isEmpty());
        assertEquals("", autoCity().getAsString("engName"));

        phone.setNetwork(true);
        // This second case runs in the same boot with the network back on but location off.
        // setLocation("off") disables both the network and GPS providers and drops the fix, and
        // only the last status sent is checked, which must be 0.
        phone.setLocation("off");
        phone.setProperty("debug.fihtdc.weather.rest", "1");
        phone.setProperty("ro.com.google.gmsversion", "9");
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        assertEquals("location off", Integer.valueOf(0), phone.statuses().get(phone.statuses().size() - 1));
        assertEquals("", autoCity().getAsString("engName"));
    }

    @Test
    public void autoSearchWithoutPermissionReportsAndPostsTheNotification() {
        phone.setLocation(TAIPEI);
        phone.setPermission("denied");
        phone.boot();
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        // Exactly one status, 40, is allowed, together with one posted notification.
        assertEquals(Arrays.asList(40), phone.statuses());
        NotificationManager nm = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        assertEquals("", autoCity().getAsString("engName"));
    }

    @Test
    public void accuWeatherNamesTheCityWhenGoogleHasNone() {
        phone.setProperty("ro.com.google.gmsversion", "9");
        phone.setLocation("45.0,10.0");
        phone.boot();
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        assertEquals(Arrays.asList(11), phone.statuses());
        assertEquals("London", autoCity().getAsString("cityName"));
    }

    @Test
    public void laterFixesComeFromFusedLocation() {
        phone.setProperty("ro.com.google.gmsversion", "9");
        phone.setProperty("debug.fihtdc.weather.rest", "1");
        phone.setLocation(TAIPEI);
        phone.boot();
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        // Phone hands its fix to each listener only once. The second search can therefore see
        // 51.5,-0.12 only through a newly registered listener or the last-known location, both of
        // which setLocation has just updated.
        phone.setLocation("51.5,-0.12");
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        assertEquals(Arrays.asList(11, 11), phone.statuses());
        assertEquals("London", autoCity().getAsString("cityName"));
        // engName holds the coordinates of the fix that was used, so 51.5,-0.12 here shows that
        // the second search did not reuse Taipei.
        assertEquals("51.5,-0.12", autoCity().getAsString("engName"));
    }

    @Test
    public void fusedLocationWithoutPlayServicesFallsBackToBaidu() {
        phone.setProperty("ro.com.google.gmsversion", "9");
        phone.setProperty("debug.fihtdc.weather.rest", "1");
        phone.setLocation(TAIPEI);
        phone.boot();
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        // This uninstalls Google Play services, which Phone installs at construction, between the
        // two searches. The second search must still report 11 and name London.
        shadowOf(phone.app.getPackageManager()).removePackage(Phone.PLAY_SERVICES);
        phone.setLocation("51.5,-0.12");
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        assertEquals(Arrays.asList(11, 11), phone.statuses());
        assertEquals("London", autoCity().getAsString("cityName"));
    }

    @Test
    public void baiduWithoutAFixFallsBackToNativeLocation() {
        phone.setProperty("debug.fihtdc.weather.mcc", "460");
        phone.setLocation("39.91,116.40");
        // setLocation has just put the fix into both last-known locations. Clearing them leaves
        // Phone's fix reachable only through a listener the app registers, which settle feeds once
        // per listener.
        shadowOf(lm()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        shadowOf(lm()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        phone.boot();
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        assertEquals(Arrays.asList(11), phone.statuses());
        assertEquals("北京市", autoCity().getAsString("cityName"));
        assertEquals("101924", autoCity().getAsString("city_id"));
    }

    @Test
    public void refreshOfAnUnknownCityFails() {
        phone.addCity("cityId:999");
        phone.boot();
        phone.send(intent("com.fihtdc.action.REFRESH_CURRENT_CITY", "city_name", "cityId:999"));
        // AccuWeather knows London, but the Weather app has not saved it
        phone.send(intent("com.fihtdc.action.REFRESH_CURRENT_CITY", "city_name", LONDON_KEY));
        // Both refreshes must report status 20, one for a saved city and one for a city not saved,
        // and the conditions table must stay empty.
        assertEquals(Arrays.asList(20, 20), phone.statuses());
        assertTrue(phone.rows(ServiceProvider.Conditions.CONTENT_URI, null).isEmpty());
    }

    @Test
    public void emptyCityNamesStartNothing() {
        phone.boot();
        phone.send(intent("com.fihtdc.action.REFRESH_CURRENT_CITY", "city_name", ""));
        assertEquals(Arrays.asList(20), phone.statuses());
        // An empty query still gets a CITY_QUERY_RESULT broadcast, and each of its lists is the
        // one-element array {"null"}, not an empty array.
        phone.send(intent("com.fihtdc.action.CITY_QUERY", "city_name", ""));
        Intent result = phone.broadcasts("com.fihtdc.action.CITY_QUERY_RESULT").get(0);
        assertArrayEquals(new String[] {"null"}, result.getStringArrayExtra("city_list"));
        assertArrayEquals(new String[] {"null"}, result.getStringArrayExtra("city_id_list"));
        assertNull(shadowOf(phone.app).getNextStartedService());
    }

    @Test
    public void citySearchWithoutMatchAnswersNull() {
        phone.boot();
        // A name that matches nothing gets the same one-element "null" list as an empty name.
        phone.send(intent("com.fihtdc.action.CITY_QUERY", "city_name", "Atlantis"));
        Intent result = phone.broadcasts("com.fihtdc.action.CITY_QUERY_RESULT").get(0);
        assertArrayEquals(new String[] {"null"}, result.getStringArrayExtra("city_country_list"));
    }

    @Test
    public void dailyUpdateTimeSetsTheAlarmAtThatTime() {
        phone.setSetting("updateFre", "1");
        phone.boot();
        // D-0730 is stored without its leading D, as -0730. The first alarm must then fall at
        // 07:30 local time and still lie in the future.
        phone.send(intent("com.fihtdc.action.UPDATE_FREQUENCY", "update_frequency", "D-0730"));
        assertEquals("-0730", setting("updateFre"));
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(phone.alarms().get(0).triggerAtTime);
        assertEquals(7, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, due.get(Calendar.MINUTE));
        assertTrue(due.getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void alarmWhileTheScreenIsOffIsSkipped() {
        phone.setProperty("debug.fihtdc.weather.screen", "1");
        phone.setSetting("updateFre", "1");
        phone.setLocation(TAIPEI);
        // With the screen off and the screen property set, the fired alarm must not run the auto
        // search, so engName stays empty. Two alarms must still be set afterwards; Phone.fireAlarm
        // cancels the due ones before firing, so these were set again by the app.
        phone.setScreen(false);
        phone.boot();
        assertTrue(phone.fireAlarm());
        assertEquals("", autoCity().getAsString("engName"));
        assertEquals(2, phone.alarms().size());
    }

    @Test
    public void manualUpdateWithinAMinuteIsSkippedAsSuccess() {
        phone.setLocation(TAIPEI);
        phone.boot();
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        // These are the same moves as laterFixesComeFromFusedLocation but without the rest and
        // gmsversion properties. The second search still reports 11, yet the city must stay Taipei
        // City.
        phone.setLocation("51.5,-0.12");
        phone.send(intent("com.fihtdc.action.AUTO_SEARCH_CURRENT_CITY"));
        assertEquals(Arrays.asList(11, 11), phone.statuses());
        assertEquals("Taipei City", autoCity().getAsString("cityName"));
    }

    @Test
    public void notifyOnlyRequestPostsTheNotificationWithoutADialog() {
        phone.setPermission("denied");
        phone.boot();
        // Notify is a boolean extra, which the String-only intent helper cannot add. No
        // PERMISSION_RESULT may follow, only one notification.
        Intent notifyOnly = intent("com.fihtdc.action.REQUEST_PERMISSION");
        notifyOnly.putExtra("Notify", true);
        phone.send(notifyOnly);
        assertTrue(phone.broadcasts("com.fihtdc.action.PERMISSION_RESULT").isEmpty());
        NotificationManager nm = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void deniedPermissionShowsTheRationaleOnTheNextRequest() {
        phone.setPermission("denied");
        phone.boot();
        // The first request's prompt is answered denied, because setPermission also sets the
        // prompt answer, and no dialog comes before it. Phone then sets the rationale flag because
        // the answer was denied, so the second request must show a dialog, which Phone accepts
        // with its positive button, and report 0.
        phone.send(intent("com.fihtdc.action.REQUEST_PERMISSION"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        phone.send(intent("com.fihtdc.action.REQUEST_PERMISSION"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(2, phone.broadcasts("com.fihtdc.action.PERMISSION_RESULT").size());
        assertEquals(0, phone.broadcasts("com.fihtdc.action.PERMISSION_RESULT").get(1).getIntExtra("result", -1));
    }

    @Test
    public void permissionNeverAskedAgainSendsTheUserToSettings() {
        // With never, Phone denies the permission and clears the rationale flag when it answers
        // the prompt. The request must then report 2, and the second activity the app starts must
        // be the app's details settings.
        phone.setPermission("never");
        phone.boot();
        phone.send(intent("com.fihtdc.action.REQUEST_PERMISSION"));
        assertEquals(2, phone.broadcasts("com.fihtdc.action.PERMISSION_RESULT").get(0).getIntExtra("result", -1));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, phone.startedActivities.get(1).getAction());
    }
}
