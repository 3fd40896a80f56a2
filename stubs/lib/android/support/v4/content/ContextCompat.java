// Stand-in for the Android support library (android.support.v4, not served by any registry):
// only the calls WeatherService makes, each handed on to the framework call it wraps.
package android.support.v4.content;

import android.content.Context;
import android.os.Build;

public class ContextCompat {
    /**
     * Needs API 23; the support library's works on every level.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int getColor(Context context, int id) {
        return Build.VERSION.SDK_INT >= 23 ? context.getColor(id) : context.getResources().getColor(id);
    }
}
