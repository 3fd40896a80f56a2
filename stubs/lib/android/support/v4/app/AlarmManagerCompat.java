// Stand-in for the Android support library (android.support.v4, not served by any registry):
// only the call WeatherService makes, handed on to the framework call of the device's API level.
package android.support.v4.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

public class AlarmManagerCompat {
    public static void setAndAllowWhileIdle(AlarmManager alarmManager, int type, long triggerAtMillis,
            PendingIntent operation) {
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, operation);
        } else {
            alarmManager.set(type, triggerAtMillis, operation);
        }
    }
}
