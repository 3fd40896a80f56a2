// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry):
// the options BaiduLocation sets; the stand-in client keeps them but needs none of them.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Battery_Saving
    }

    private LocationMode mLocationMode;
    private String mCoorType;
    private boolean mIgnoreKillProcess = true;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        mIgnoreKillProcess = ignoreKillProcess;
    }
}
