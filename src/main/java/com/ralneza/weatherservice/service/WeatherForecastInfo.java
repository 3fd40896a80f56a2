/*
 * Holds one forecast entry for a single day as mutable String fields that are set and read one at
 * a time. Nothing is parsed, validated or derived, so temperatures, probabilities and sun times
 * keep whatever text the writer supplied. With no constructor declared, every field starts as
 * null, and a getter returns null for any field whose setter was never called.
 */
package com.ralneza.weatherservice.service;

public class WeatherForecastInfo {
    private String mConditionInfo; // condition info.
    private String mDayOfWeek; // day of Week
    private String mMinTemp; // min temperature for forecast.
    private String mMaxTemp; // max temperature for forecast.
    private String mIconUri; // weather icon uri for forecast.
    private String mSunrise;
    private String mSunset;
    private String mRainProbability;
    private String mSnowProbability;

    /**
     * The probability accessors omit the m prefix while the rest keep it, so their bean property
     * names follow two different patterns.
     */
    public String getRainProbability() {
        return mRainProbability;
    }

    public String getSnowProbability() {
        return mSnowProbability;
    }

    public String getmConditionInfo() {
        return mConditionInfo;
    }

    public String getmDayOfWeek() {
        return mDayOfWeek;
    }

    public String getmIconUri() {
        return mIconUri;
    }

    public String getmMaxTemp() {
        return mMaxTemp;
    }

    public String getmMinTemp() {
        return mMinTemp;
    }

    public String getmSunrise() {
        return mSunrise;
    }

    public String getmSunset() {
        return mSunset;
    }

    public void setRainProbability(String mRainProbability) {
        this.mRainProbability = mRainProbability;
    }

    public void setSnowProbability(String mSnowProbability) {
        this.mSnowProbability = mSnowProbability;
    }

    public void setmConditionInfo(String mConditionInfo) {
        this.mConditionInfo = mConditionInfo;
    }

    public void setmDayOfWeek(String mDayOfWeek) {
        this.mDayOfWeek = mDayOfWeek;
    }

    public void setmIconUri(String mIconUri) {
        this.mIconUri = mIconUri;
    }

    /**
     * Minimum and maximum are stored separately as text, with no check that the minimum is lower
     * than the maximum.
     */
    public void setmMaxTemp(String mMaxTemp) {
        this.mMaxTemp = mMaxTemp;
    }

    public void setmMinTemp(String mMinTemp) {
        this.mMinTemp = mMinTemp;
    }

    public void setmSunrise(String mSunrise) {
        this.mSunrise = mSunrise;
    }

    public void setmSunset(String mSunset) {
        this.mSunset = mSunset;
    }

}
