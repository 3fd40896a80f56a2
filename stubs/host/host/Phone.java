// Stand-in for the Android host (with Robolectric as the phone): the Weather app's provider and
// package, Google Play services' package, the web API server, the phone's location, network,
// screen and permission, and the system's part: it broadcasts to WeatherIntentReceiver, creates
// UpdateService once and hands it each intent the app starts, fires alarms as the alarm manager
// would, opens the activities the app starts and answers the permission prompt, and waits after
// each step until the app's threads have finished and their broadcasts arrived. What the app does
// is printed to `out`.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.widget.Toast;

import com.ralneza.weather.WeatherProvider;
import com.ralneza.weatherservice.service.PermissionDialog;
import com.ralneza.weatherservice.service.ServiceProvider;
import com.ralneza.weatherservice.service.UpdateService;
import com.ralneza.weatherservice.service.WeatherIntentReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Phone {
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String PLAY_SERVICES = "com.google.android.gms";
    private static final long SETTLE_TIMEOUT_MS = 30000;
    // delayed work (location time-outs) that the phone lets happen while it waits
    private static final Duration MAX_WAIT = Duration.ofMinutes(1);

    public final Application app = RuntimeEnvironment.getApplication();
    public final WeatherApiServer server;
    private final PrintStream out;
    private final ShadowApplication shadowApp = shadowOf(app);
    private final ShadowPausedLooper mainLooper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final ShadowLocationManager shadowLocation = shadowOf(locationManager);
    private final NotificationManager notificationManager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final Set<Intent> sentByHost = Collections.newSetFromMap(new IdentityHashMap<Intent, Boolean>());
    private final Set<LocationListener> fixDelivered =
            Collections.newSetFromMap(new IdentityHashMap<LocationListener, Boolean>());
    private final Set<Thread> hostThreads = Collections.newSetFromMap(new IdentityHashMap<Thread, Boolean>());
    public final List<Intent> startedActivities = new ArrayList<>();
    private ServiceController<UpdateService> service;
    private Location fix;
    private String permissionAnswer = "granted";
    private int startId = 0;
    private int seenBroadcasts = 0;
    private int seenNotifications = 0;
    private int seenToasts = 0;
    private String seenAlarms = "";

    public Phone(String dataFile, PrintStream out) throws Exception {
        this.out = out;
        server = new WeatherApiServer(dataFile);
        ShadowSystemProperties.override("debug.fihtdc.weather.server", server.url());
        hostThreads.addAll(liveThreads());
        // a new process: the app's static state starts over
        WeatherIntentReceiver.mLastKnownLocation = null;
        WeatherIntentReceiver.isTriggerByAlarm = false;
        WeatherIntentReceiver.isFirstBootComplete = false;
        WeatherIntentReceiver.isRefreshAllCityWeather = false;
        WeatherIntentReceiver.isAutoSearchCurrentCity = false;
        WeatherIntentReceiver.isRefreshCurrentCity = false;
        WeatherIntentReceiver.isPermissionGranted = false;
        WeatherIntentReceiver.isStartFromBaiduLocation = false;
        WeatherIntentReceiver.isIgnoreUpdate = false;

        ProviderInfo info = new ProviderInfo();
        info.authority = ServiceProvider.AUTHORITY + ";" + ServiceProvider.AccuCities.AUTHORITY;
        Robolectric.buildContentProvider(WeatherProvider.class).create(info);
        // the Weather app and Google Play services
        for (String packageName : new String[] {"com.ralneza.weather", PLAY_SERVICES}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = packageName;
            installed.applicationInfo = new ApplicationInfo();
            installed.applicationInfo.packageName = packageName;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        // the Weather app's auto city row
        ContentValues auto = new ContentValues();
        auto.put("_id", 1);
        auto.put("isAuto", 1);
        auto.put("cityName", "");
        auto.put("engName", "");
        app.getContentResolver().insert(ServiceProvider.SelectedCities.CONTENT_URI, auto);

        setPermission("granted");
        setNetwork(true);
        setScreen(true);
        setLocation("none");
    }

    private void print(String line) {
        if (out != null) {
            out.println(line);
        }
    }

    // ---- the phone's state

    public void setProperty(String key, String value) {
        ShadowSystemProperties.override(key, value);
    }

    // the permission's state, and the answer to the prompt unless answerPromptWith says another
    public void setPermission(String answer) {
        permissionAnswer = answer;
        grant(answer.equals("granted"));
    }

    public void answerPromptWith(String answer) {
        permissionAnswer = answer;
    }

    private void grant(boolean granted) {
        if (granted) {
            shadowApp.grantPermissions(LOCATION_PERMISSIONS);
        } else {
            shadowApp.denyPermissions(LOCATION_PERMISSIONS);
        }
    }

    public void setNetwork(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public void setScreen(boolean on) {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(on ? Display.STATE_ON : Display.STATE_OFF);
    }

    // "LAT,LON": the phone's fix; "none": location on, no fix; "off": location off
    public void setLocation(String location) {
        boolean on = !location.equals("off");
        shadowLocation.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        shadowLocation.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        fix = null;
        if (on && location.contains(",")) {
            String[] latlng = location.split(",");
            // Unlike real providers, both the network and GPS last-known locations get this one
            // network-provider fix, with accuracy 100 and the current time.
            fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(Double.parseDouble(latlng[0]));
            fix.setLongitude(Double.parseDouble(latlng[1]));
            fix.setAccuracy(100);
            fix.setTime(System.currentTimeMillis());
        }
        shadowLocation.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        shadowLocation.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    public void addCity(String engName) {
        ContentValues city = new ContentValues();
        city.put("cityName", engName);
        city.put("engName", engName);
        app.getContentResolver().insert(ServiceProvider.SelectedCities.CONTENT_URI, city);
    }

    public void setSetting(String key, String value) {
        ContentValues setting = new ContentValues();
        setting.put("settingKey", key);
        setting.put("settingValue", value);
        if (app.getContentResolver().update(ServiceProvider.Settings.CONTENT_URI, setting,
                "settingKey=?", new String[] {key}) == 0) {
            app.getContentResolver().insert(ServiceProvider.Settings.CONTENT_URI, setting);
        }
    }

    // ---- the system's part

    public void boot() {
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    // a broadcast to the app, as the Weather app or the system sends it
    public void send(Intent intent) {
        print("> broadcast " + describe(intent));
        // Here sending CONNECTIVITY_ACTION sets the network to match EXTRA_NO_CONNECTIVITY, and
        // the screen actions set the display. On Android these broadcasts only report a change the
        // system has already made.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            setNetwork(!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            setScreen(true);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            setScreen(false);
        }
        sentByHost.add(intent);
        app.sendBroadcast(intent);
        settle();
    }

    // fires the alarms that are due first, moving the clock to their time
    public boolean fireAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        if (next == null) {
            print("> no alarm is set");
            return false;
        }
        long wait = next.triggerAtTime - System.currentTimeMillis();
        if (wait > 0) {
            mainLooper.idleFor(Duration.ofMillis(wait));
        }
        print("> alarm fires at " + new java.util.Date(next.triggerAtTime));
        List<Intent> due = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.triggerAtTime == next.triggerAtTime) {
                due.add(shadowOf(alarm.operation).getSavedIntent());
            }
        }
        // Every due alarm is cancelled, repeating ones included, so any alarm still set afterwards
        // was set again by the app. The real AlarmManager keeps a repeating alarm and moves it to
        // its next time.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.triggerAtTime == next.triggerAtTime) {
                ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
            }
        }
        // Each due alarm's saved intent is started as a service, whatever kind of PendingIntent
        // held it. The real AlarmManager sends each PendingIntent as it was made, to a receiver,
        // service or activity.
        for (Intent intent : due) {
            startService(intent);
        }
        settle();
        return true;
    }

    private void startService(Intent intent) {
        if (service == null) {
            print("  service created: UpdateService");
            service = Robolectric.buildService(UpdateService.class).create();
        }
        print("  service started: " + describe(intent));
        // onStartCommand is called directly and its return value is ignored, so, unlike on
        // Android, no restart mode takes effect.
        service.get().onStartCommand(intent, 0, ++startId);
    }

    // a thread running the app's code (or just started)
    private boolean isAppWork(Thread thread) {
        if (hostThreads.contains(thread) || !thread.isAlive()) {
            return false;
        }
        StackTraceElement[] stack = thread.getStackTrace();
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().startsWith("com.ralneza.weatherservice.")) {
                return true;
            }
        }
        return stack.length == 0;
    }

    // every started thread, also one that has not run yet (Thread.getAllStackTraces leaves those out)
    private static List<Thread> liveThreads() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 16];
        return java.util.Arrays.asList(threads).subList(0, root.enumerate(threads, true));
    }

    private boolean appThreadsRunning() {
        List<Thread> threads = liveThreads();
        for (Thread thread : threads) {
            if (isAppWork(thread)) {
                return true;
            }
        }
        // a thread may have started another and ended while we looked: then look again
        return !threads.equals(liveThreads());
    }

    // lets the app run until it has nothing left to do
    public void settle() {
        long deadline = System.nanoTime() + SETTLE_TIMEOUT_MS * 1000000L;
        while (System.nanoTime() < deadline) {
            mainLooper.idle();
            if (deliverFix() | startNext() | report() || appThreadsRunning()) {
                sleep();
                continue;
            }
            Duration next = mainLooper.getNextScheduledTaskTime();
            // Delayed main-thread work due more than a minute ahead is left unrun, so it runs only
            // when fireAlarm moves the clock. On a phone, time simply passes.
            if (next.isZero() || next.minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis())).compareTo(MAX_WAIT) > 0) {
                return;
            }
            mainLooper.runToNextTask();
        }
        for (Thread thread : liveThreads()) {
            if (isAppWork(thread)) {
                print("! still running after " + SETTLE_TIMEOUT_MS + " ms: " + thread + " " + java.util.Arrays.toString(thread.getStackTrace()));
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // the phone's fix reaches each listener the app registers
    private boolean deliverFix() {
        if (fix == null) {
            return false;
        }
        List<LocationListener> listeners = shadowLocation.getLocationUpdateListeners();
        // A listener gets the fix only once. After setLocation moves the phone, only listeners
        // registered since then receive the new fix, while a real LocationManager keeps sending
        // updates to every registered listener.
        if (fixDelivered.containsAll(listeners)) {
            return false;
        }
        fixDelivered.addAll(listeners);
        shadowLocation.simulateLocation(fix);
        return true;
    }

    private boolean startNext() {
        Intent intent = shadowApp.getNextStartedService();
        if (intent != null) {
            startService(intent);
            return true;
        }
        intent = shadowApp.getNextStartedActivity();
        if (intent != null) {
            print("  activity started: " + describe(intent));
            startedActivities.add(intent);
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(PermissionDialog.class.getName())) {
                openPermissionDialog(intent);
            }
            return true;
        }
        return false;
    }

    private void openPermissionDialog(Intent intent) {
        PermissionDialog activity = Robolectric.buildActivity(PermissionDialog.class, intent).setup().get();
        ShadowActivity shadowActivity = shadowOf(activity);
        PackageManager pm = app.getPackageManager();
        ShadowActivity.PermissionsRequest answered = null;
        while (!activity.isFinishing()) {
            mainLooper.idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ShadowActivity.PermissionsRequest request = shadowActivity.getLastRequestedPermission();
            if (dialog != null && dialog.isShowing()) {
                print("  dialog: " + shadowOf(dialog).getMessage() + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
                // Any dialog the app shows is answered with its positive button; a real user could
                // press another button or dismiss it.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            } else if (request != null && request != answered) {
                answered = request;
                boolean granted = permissionAnswer.equals("granted");
                print("  permission prompt answered: " + permissionAnswer);
                grant(granted);
                shadowOf(pm).setShouldShowRequestPermissionRationale(LOCATION_PERMISSIONS[0],
                        permissionAnswer.equals("denied"));
                int[] results = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                // The prompt is answered by calling onRequestPermissionsResult directly, with the
                // same result for every requested permission. On Android the system shows its own
                // dialog, and the user may grant some permissions and refuse others.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            } else {
                break;
            }
        }
    }

    // prints what the app did since the last look; true when there was something new
    private boolean report() {
        boolean news = false;
        List<Intent> broadcasts = shadowApp.getBroadcastIntents();
        for (; seenBroadcasts < broadcasts.size(); seenBroadcasts++) {
            news = true;
            // the app sends one intent again to each receiver: print it once
            if (!sentByHost.contains(broadcasts.get(seenBroadcasts))
                    && broadcasts.indexOf(broadcasts.get(seenBroadcasts)) == seenBroadcasts) {
                print("  app broadcast: " + describe(broadcasts.get(seenBroadcasts)));
            }
        }
        int notifications = shadowOf(notificationManager).size();
        if (notifications != seenNotifications) {
            print("  notifications: " + seenNotifications + " -> " + notifications
                    + (notifications > 0 ? " (" + shadowOf(notificationManager).getAllNotifications().get(0)
                            .extras.getCharSequence("android.title") + ")" : ""));
            seenNotifications = notifications;
        }
        String alarmsNow = alarmsText();
        if (!alarmsNow.equals(seenAlarms)) {
            print("  alarms set:" + (alarmsNow.isEmpty() ? " none" : alarmsNow));
            seenAlarms = alarmsNow;
        }
        List<Toast> toasts = shadowApp.getShownToasts();
        for (; seenToasts < toasts.size(); seenToasts++) {
            print("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        return news;
    }

    // ---- what the app did

    public List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowApp.getBroadcastIntents()) {
            if (!sentByHost.contains(intent) && action.equals(intent.getAction()) && !found.contains(intent)) {
                found.add(intent);
            }
        }
        return found;
    }

    public List<Integer> statuses() {
        List<Integer> statuses = new ArrayList<>();
        for (Intent intent : broadcasts("com.fihtdc.action.UPDATE_STATUS")) {
            statuses.add(intent.getIntExtra("status", -1));
        }
        return statuses;
    }

    public List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    public List<ContentValues> rows(Uri uri, String selection) {
        List<ContentValues> rows = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(uri, null, selection, null, "_id")) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

    public void printRows() {
        Uri[] tables = {ServiceProvider.Settings.CONTENT_URI, ServiceProvider.SelectedCities.CONTENT_URI,
                ServiceProvider.Conditions.CONTENT_URI, ServiceProvider.AccuCities.CONTENT_URI};
        for (Uri table : tables) {
            print("rows of " + table + ":");
            for (ContentValues row : rows(table, null)) {
                print("  " + row);
            }
        }
    }

    private String alarmsText() {
        StringBuilder text = new StringBuilder();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            text.append("\n    due ").append(new java.util.Date(alarm.triggerAtTime)).append(": ")
                    .append(describe(shadowOf(alarm.operation).getSavedIntent()));
        }
        return text.toString();
    }

    public static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getComponent() != null) {
            text.append(" to ").append(intent.getComponent().getShortClassName());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(' ').append(key).append('=').append(value instanceof String[]
                        ? java.util.Arrays.toString((String[]) value) : value);
            }
        }
        return text.toString();
    }
}
