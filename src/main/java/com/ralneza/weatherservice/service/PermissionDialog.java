/*
 * Runs the location-permission flow as a short-lived activity and reports the outcome to the rest
 * of the service. onCreate first clears the pending permission notification. It then either asks
 * the system for both location permissions directly or shows its own explanation dialog, whose OK
 * button asks again under a second request code. onRequestPermissionsResult routes each request
 * code to a different outcome. Every path ends by setting the shared static flag in
 * WeatherIntentReceiver, broadcasting an integer result and finishing, except the settings path,
 * which reports a pending result instead.
 */
package com.ralneza.weatherservice.service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.Toast;

import com.ralneza.weatherservice.R;
import com.ralneza.weatherservice.util.Util;
import com.ralneza.weatherservice.util.WeatherLog;

public class PermissionDialog extends Activity {
    public static final String TAG = "PermissionDialog";

    /**
     * Request codes let onRequestPermissionsResult tell a first request (0) from the one made
     * after the explanation dialog (1). Only the first can lead to the settings dialog.
     */
    private static final int MY_PERMISSION_REQUEST_ACCESS_LOCATION = 0;
    private static final int MY_PERMISSION_REQUEST_ACCESS_LOCATION_AGAIN = 1;
    /**
     * Values sent as the "result" extra of the result broadcast. PENDING (2) means the user was
     * sent to system settings and the outcome is not yet known.
     */
    private static final int RESULT_FAILED = 0;
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_PENDING = 2;

    /**
     * Fine and coarse location are requested together, but only grantResults[0], the fine-location
     * result, is checked when the answer comes back.
     */
    private static String[] permissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Wraps the result code in an intent with the permission-result action and sends it through
     * Util.sendSpecificBroadcast. It is the only place the outcome leaves this activity.
     */
    private void feedbackResult(int result) {
        Intent intent = new Intent("com.fihtdc.action.PERMISSION_RESULT");
        intent.putExtra("result", result);
        WeatherLog.d(TAG, "grantResult -> send broadcast: com.fihtdc.action.PERMISSION_RESULT, [result = " + result + "]");
        Util.sendSpecificBroadcast(this, intent);
    }

    /**
     * Common end point for a decided outcome. It updates the static flag other components read,
     * shows a toast, broadcasts SUCCESS (1) or FAILED (0) and finishes the activity, so callers
     * need no further cleanup.
     */
    private void grantResult(boolean isGranted) {
        if (isGranted) {
            WeatherIntentReceiver.isPermissionGranted = true;
            Toast.makeText(this, R.string.fih_weather_permission_success, Toast.LENGTH_SHORT).show();
        } else {
            WeatherIntentReceiver.isPermissionGranted = false;
            Toast.makeText(this, R.string.fih_weather_permission_failed, Toast.LENGTH_SHORT).show();
        }
        feedbackResult(isGranted? RESULT_SUCCESS : RESULT_FAILED);
        finish();
    }

    /**
     * Must be given a dialog that has already been shown, because an AlertDialog's buttons exist
     * only once it is shown. button1 is the positive button and button2 the negative one.
     */
    private void setButtonColor(AlertDialog dialog) {
        int color = ContextCompat.getColor(this, R.color.dialog_button);
        Button btnOk = dialog.findViewById(android.R.id.button1);
        btnOk.setTextColor(color);
        Button btnCancel = dialog.findViewById(android.R.id.button2);
        btnCancel.setTextColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_dialog);

        // Cancel the pending notification
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification that led the user here, so it does not stay visible once the
        // flow has started.
        manager.cancel(UpdateService.NOTIFICATION_PERMISSION);

        // Show dialog or confirm permission
        WeatherLog.d(TAG, "Show request");
        // This returns true only after an earlier denial where "Never ask again" was not chosen.
        // In that case the app's own explanation is shown before the system dialog appears again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            AlertDialog.Builder confirmAgain = new AlertDialog.Builder(this, R.style.PermissionDialog);
            confirmAgain.setTitle(R.string.fih_weather_service_title_txt)
                    .setMessage(R.string.fih_weather_permission_hint_1)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // here should show confirm system dialog again.
                            ActivityCompat.requestPermissions(PermissionDialog.this,
                                permissions,
                                MY_PERMISSION_REQUEST_ACCESS_LOCATION_AGAIN);
                        }
                    });

            // show() has to run before setButtonColor so that the dialog's button views exist.
            setButtonColor(confirmAgain.show());
        } else {
            // On the first request, or after "Never ask again", this goes straight to the system.
            // In the second case the system answers with a denial without showing anything.
            ActivityCompat.requestPermissions(this,
                permissions,
                MY_PERMISSION_REQUEST_ACCESS_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[], int[] grantResults) {
        WeatherLog.d(TAG, "Request permissiotn:" + requestCode);
        // An unknown request code matches no case, so the activity neither reports nor finishes.
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_ACCESS_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    grantResult(true);
                } else {
                    // After a denial, a rationale value of false means the system will not ask
                    // again. The only way left is the app details screen in settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Permission denied and without "Never ask again" flag (= can show system dialog again).
                        grantResult(false);
                    } else {
                        // Permission denied and enable "Never ask again" check box -> need user setting.
                        AlertDialog.Builder settingDialog = new AlertDialog.Builder(this, R.style.PermissionDialog);
                        settingDialog.setMessage(R.string.fih_weather_permission_hint_2)
                                .setTitle(R.string.fih_weather_service_title_txt)
                                .setCancelable(false)
                                .setPositiveButton(R.string.fih_weather_button_setting, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens this app's details page in system settings by
                                        // building a "package" URI from the app's own package
                                        // name.
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        // The user may or may not grant the permission in
                                        // settings, so PENDING is reported instead of success or
                                        // failure. The activity then closes without waiting.
                                        feedbackResult(RESULT_PENDING);
                                        finish();
                                    }
                                })
                                .setNegativeButton(R.string.fih_weather_button_close, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // grantResult already reports FAILED and finishes the
                                        // activity, so the finish() that follows has no further
                                        // effect on the outcome.
                                        grantResult(false);
                                        finish();
                                    }
                                });

                        setButtonColor(settingDialog.show());
                    }
                }
                break;
            }
            case MY_PERMISSION_REQUEST_ACCESS_LOCATION_AGAIN: {
                // This answer follows the explanation dialog, so any denial, including an empty
                // result array from a cancelled request, counts as final failure without offering
                // settings.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    grantResult(true);
                } else {
                    grantResult(false);
                }
                break;
            }
        }
    }
}
