// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry), which
// stands for the phone's Baidu location service: after start() it delivers the device's last
// known location (LocationManager) to the registered listeners on the main looper, without city
// or district, or with 4.9E-324 coordinates when the device has no fix.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted = false;

    public LocationClient(Context context) {
        mContext = context;
    }

    public String getVersion() {
        return "stand-in";
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                BDLocation bdLocation = new BDLocation();
                Location fix = lastKnownLocation();
                if (fix != null) {
                    bdLocation.setLatitude(fix.getLatitude());
                    bdLocation.setLongitude(fix.getLongitude());
                    bdLocation.setLocType(BDLocation.TypeNetWorkLocation);
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(bdLocation);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return network != null ? network : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
