// The start: runs WeatherService as Android would, with Robolectric as the phone (see Phone),
// the Weather app's provider and the web API server standing in. Input, all optional, as system
// properties (see README): weather.location, weather.props, weather.permission, weather.answer,
// weather.network, weather.screen, weather.cities, weather.settings, weather.data, weather.send.
package host;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceRun {
    private static String input(String name, String value) {
        String given = System.getProperty(name);
        return given == null || given.isEmpty() ? value : given;
    }

    private static String[] list(String name, String separator) {
        String value = input(name, "");
        return value.isEmpty() ? new String[0] : value.split(separator);
    }

    @Test
    public void run() throws Exception {
        Phone phone = new Phone(input("weather.data", "stubs/host/cities.json"), System.out);
        for (String prop : list("weather.props", ",")) {
            String[] kv = prop.split("=", 2);
            phone.setProperty(kv[0], kv[1]);
        }
        for (String setting : list("weather.settings", ",")) {
            String[] kv = setting.split("=", 2);
            phone.setSetting(kv[0], kv[1]);
        }
        for (String city : list("weather.cities", ",")) {
            phone.addCity(city);
        }
        phone.setPermission(input("weather.permission", "granted"));
        phone.answerPromptWith(input("weather.answer", input("weather.permission", "granted")));
        phone.setNetwork(!input("weather.network", "on").equals("off"));
        phone.setScreen(!input("weather.screen", "on").equals("off"));
        phone.setLocation(input("weather.location", "none"));
        phone.boot();
        for (String step : list("weather.send", ";")) {
            String[] parts = step.split(",(?=[^,=]+=)");
            if (parts[0].equals("alarm")) {
                phone.fireAlarm();
                continue;
            }
            Intent intent = new Intent(parts[0]);
            for (int i = 1; i < parts.length; i++) {
                String[] kv = parts[i].split("=", 2);
                if (kv[1].equals("true") || kv[1].equals("false")) {
                    intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
            phone.send(intent);
        }
        phone.printRows();
        phone.server.stop();
    }
}
