/*
 * Holds one snapshot of current weather for a place as plain mutable fields, filled one at a time
 * through setters and read back through getters. Nearly every value, including temperatures,
 * humidity, wind, dates and sun times, is kept as an unparsed String, so format and units are
 * whatever the writer stored; only the city flag and mTempCelcius are typed. No method validates,
 * converts or links fields: each setter overwrites exactly one field, and no call order is
 * required. Nothing is synchronized, so concurrent writers and readers need outside coordination.
 */
package com.ralneza.weatherservice.service;

public class WeatherCurrentInfo {
    private String mCondition;
    private String mHumidity;
    private String mTemperature; // current temperature.
    private String mHighTemperature;
    private String mLowTemperature;
    private String mCurrentWeather;
    private String mIssue_date; // current date.
    private String mForecast_date; // forecast date.
    /**
     * These two start as null at their declaration rather than in the constructor; the effect is
     * the same, since reference fields default to null anyway.
     */
    private String mDayofWeek = null; // day of Week
    private String mIconURL = null; // weather icon url
    /**
     * False until setmCityExisted(true) is called; the constructor also sets it to false
     * explicitly.
     */
    private boolean mCityExisted;
    private String mCityAccuLogoUrl;
    private String mWindDirect;
    private String mWindSpeed;
    private String mVisibility;
    private String mRainProbability;
    private String mRealFeelTemperature;
    private String mUvIndex;
    private String mUvIndexText;
    private String mHeadLine;
    /**
     * Primitive int, so it defaults to 0 and the constructor never resets it, which means a reader
     * cannot tell an unset value from a real 0. It is independent of the text in mTemperature:
     * setting one never updates the other, so a writer wanting both consistent must set both.
     */
    private int mTempCelcius;
    /**
     * mSunrise and mSunset are not touched by the constructor but still start as null by the
     * language default.
     */
    private String mSunrise;
    private String mSunset;
    private String mPM2_5;
    private String mTimezone;

    /**
     * Assigns null to most reference fields and false to the city flag, matching the language
     * defaults, so a fresh instance returns null from every String getter and 0 from
     * getTempCelcius.
     */
    public WeatherCurrentInfo() {
        mCondition = null;
        mHumidity = null;
        mTemperature = null;
        mHighTemperature = null;
        mLowTemperature = null;
        mCurrentWeather = null;
        mIssue_date = null;
        mForecast_date = null;
        mCityExisted = false;
        mCityAccuLogoUrl = null;
        mWindDirect = null;
        mWindSpeed = null;
        mVisibility = null;
        mRainProbability = null;
        mRealFeelTemperature = null;
        mUvIndex = null;
        mUvIndexText = null;
        mHeadLine = null;
        mPM2_5 = null;
        mTimezone = null;
    }

    public String getCondition() {
        return mCondition;
    }

    public String getCurrentWeather() {
        return mCurrentWeather;
    }

    public String getDayofWeek() {
        return mDayofWeek;
    }

    public String getForecast_date() {
        return mForecast_date;
    }

    public String getHeadLine() {
        return mHeadLine;
    }

    public String getHumidity() {
        return mHumidity;
    }

    public String getIconURL() {
        return mIconURL;
    }

    public String getIssue_date() {

        return mIssue_date;
    }

    public String getPM2_5() {
        return mPM2_5;
    }

    public String getRainProbability() {
        return mRainProbability;
    }

    public String getRealFeelTemperature() {
        return mRealFeelTemperature;
    }

    public int getTempCelcius() {
        return mTempCelcius;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public String getUvIndex() {
        return mUvIndex;
    }

    public String getUvIndexText() {
        return mUvIndexText;
    }

    public String getVisibility() {
        return mVisibility;
    }

    public String getWindDirect() {
        return mWindDirect;
    }

    public String getWindSpeed() {
        return mWindSpeed;
    }

    /**
     * Some accessors keep the m prefix (getm..., setm...) while others drop it, so under bean
     * introspection this group exposes property names such as mCityAccuLogoUrl rather than
     * cityAccuLogoUrl.
     */
    public String getmCityAccuLogoUrl() {
        return mCityAccuLogoUrl;
    }

    /**
     * Uses get rather than is for a boolean, which bean introspection still accepts as the read
     * method.
     */
    public boolean getmCityExisted() {
        return mCityExisted;
    }

    public String getmHighTemperature() {
        return mHighTemperature;
    }

    public String getmLowTemperature() {
        return mLowTemperature;
    }

    public String getmSunrise() {
        return mSunrise;
    }

    public String getmSunset() {
        return mSunset;
    }

    public String getmTemperature() {
        return mTemperature;
    }

    /**
     * Each setter stores its argument as is, including null or an empty string, with no trimming,
     * parsing or validation.
     */
    public void setCondition(String mCondition) {
        this.mCondition = mCondition;
    }

    public void setCurrentWeather(String mCurrentWeather) {
        this.mCurrentWeather = mCurrentWeather;
    }

    public void setDayofWeek(String mDayofWeek) {
        this.mDayofWeek = mDayofWeek;
    }

    public void setForecast_date(String mForecast_date) {
        this.mForecast_date = mForecast_date;
    }

    public void setHeadLine(String mHeadLine) {
        this.mHeadLine = mHeadLine;
    }

    public void setHumidity(String mHumidity) {
        this.mHumidity = mHumidity;
    }

    public void setIconURL(String mIconURL) {
        this.mIconURL = mIconURL;
    }

    public void setIssue_date(String mIssue_date) {
        this.mIssue_date = mIssue_date;
    }

    public void setPM2_5(String mPM2_5) {
        this.mPM2_5 = mPM2_5;
    }

    public void setRainProbability(String mRainProbability) {
        this.mRainProbability = mRainProbability;
    }

    public void setRealFeelTemperature(String mRealFeelTemperature) {
        this.mRealFeelTemperature = mRealFeelTemperature;
    }

    /**
     * Stores the int unchanged, with no range check and no conversion into the text temperature
     * field.
     */
    public void setTempCelcius(int mTempCelcius) {
        this.mTempCelcius = mTempCelcius;
    }

    public void setTimezone(String mTimezone) {
        this.mTimezone = mTimezone;
    }

    public void setUvIndex(String mUvIndex) {
        this.mUvIndex = mUvIndex;
    }

    public void setUvIndexText(String mUvIndexText) {
        this.mUvIndexText = mUvIndexText;
    }

    public void setVisibility(String mVisibility) {
        this.mVisibility = mVisibility;
    }

    public void setWindDirect(String mWindDirect) {
        this.mWindDirect = mWindDirect;
    }

    public void setWindSpeed(String mWindSpeed) {
        this.mWindSpeed = mWindSpeed;
    }

    public void setmCityAccuLogoUrl(String mCityAccuLogoUrl) {
        this.mCityAccuLogoUrl = mCityAccuLogoUrl;
    }

    public void setmCityExisted(boolean mCityExisted) {
        this.mCityExisted = mCityExisted;
    }

    public void setmHighTemperature(String mHighTemperature) {
        this.mHighTemperature = mHighTemperature;
    }

    public void setmLowTemperature(String mLowTemperature) {
        this.mLowTemperature = mLowTemperature;
    }

    public void setmSunrise(String mSunrise) {
        this.mSunrise = mSunrise;
    }

    public void setmSunset(String mSunset) {
        this.mSunset = mSunset;
    }

    public void setmTemperature(String mTemperature) {
        this.mTemperature = mTemperature;
    }

}
