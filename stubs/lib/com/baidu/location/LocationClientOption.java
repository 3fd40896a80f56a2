// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry):
// the options BaiduLocation sets, which the stand-in client does not need.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Battery_Saving
    }

    /**
     * These setters ignore their argument, unlike the SDK, which keeps each option.
     */
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }
}
