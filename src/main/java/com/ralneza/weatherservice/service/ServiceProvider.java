/*
 * Defines the contract for the weather content provider: its authority, a URI and MIME types per
 * table, column names, and the projections callers query with. Callers pass a CONTENT_URI and one
 * of the projections, then read cursor columns with the READ_* index constants. Those indices are
 * only right while they match the order of the matching projection array. Settings stores
 * key/value rows whose keys are the ITEM_* constants. Several extra URIs under the same authority
 * serve as change and update-result notifications. AccuCities describes a table reached through a
 * separate authority.
 */
package com.ralneza.weatherservice.service;

import android.net.Uri;
import android.provider.BaseColumns;

public class ServiceProvider {
    /**
     * Prefix joined with AUTHORITY and a table path to build each content URI in the nested
     * classes.
     */
    private static final String SCHEME = "content://";

    public static final String AUTHORITY = "com.ralneza.providers.weather";
    /**
     * Array order fixes the cursor column positions used by the READ_SELECTEDCITY_* constants: _ID
     * at 0, cityName at 1, engName at 2, isAuto at 3, city_id at 4.
     */
    public static final String[] SELECTEDCITIES_PROJECTION = new String[] {
            BaseColumns._ID,
            ServiceProvider.SelectedCities.COLUMN_NAME_CITY_NAME,
            ServiceProvider.SelectedCities.COLUMN_NAME_CITY_ENGLISHNAME,
            ServiceProvider.SelectedCities.COLUMN_NAME_IS_AUTOLOCATION,
            SelectedCities.COLUMN_NAME_CITYID
    };

    /**
     * Each setting is a single row holding a key and a value, so one setting is read by filtering
     * on COLUMN_NAME_SETTINGKEY with an ITEM_* key.
     */
    public static final String[] SETTING_PROJECTION = new String[] {
            Settings.COLUMN_NAME_SETTINGKEY,
            Settings.COLUMN_NAME_SETTINGVALUE
    };

    /**
     * WEATHERVIEW_PROJECTION mixes columns of SelectedCities and Conditions and is read by
     * position. Counting from _ID at 0 gives condition at 5, imgIcon at 9, updateTime at 21 and
     * weatherURL at 22.
     */
    public static final String[] WEATHERVIEW_PROJECTION = new String[] {
            BaseColumns._ID,
            ServiceProvider.Conditions.COLUMN_NAME_CITY_ID,
            SelectedCities.COLUMN_NAME_CITY_NAME,
            SelectedCities.COLUMN_NAME_CITY_ENGLISHNAME,
            SelectedCities.COLUMN_NAME_CITYID,
            ServiceProvider.Conditions.COLUMN_NAME_CONDITION,
            ServiceProvider.Conditions.COLUMN_NAME_CURRENTDEGREE,
            ServiceProvider.Conditions.COLUMN_NAME_HIGHDEGREE,
            ServiceProvider.Conditions.COLUMN_NAME_LOWDEGREE,
            ServiceProvider.Conditions.COLUMN_NAME_IMGICON,
            ServiceProvider.Conditions.COLUMN_NAME_WINDCONDITIN,
            ServiceProvider.Conditions.COLUMN_NAME_WINDSPEED,
            ServiceProvider.Conditions.COLUMN_NAME_VISIBILITY,
            ServiceProvider.Conditions.COLUMN_NAME_REALFREETEMPERATURE,
            ServiceProvider.Conditions.COLUMN_NAME_UVINDEX,
            ServiceProvider.Conditions.COLUMN_NAME_UVINDEXTEXT,
            ServiceProvider.Conditions.COLUMN_NAME_RAINPROBABILITY,
            ServiceProvider.Conditions.COLUMN_NAME_SNOWPROBABILITY,
            ServiceProvider.Conditions.COLUMN_NAME_HEADLINE,
            ServiceProvider.Conditions.COLUMN_NAME_SUNRISE,
            ServiceProvider.Conditions.COLUMN_NAME_SUNSET,
            ServiceProvider.Conditions.COLUMN_NAME_UPDATETIME,
            ServiceProvider.Conditions.COLUMN_NAME_DATA1
    };

    /**
     * Positions within SELECTEDCITIES_PROJECTION, not within the table. Reordering that array
     * means updating these values too.
     */
    public static final int READ_SELECTEDCITY_ID_CITY_INDEX = 0;
    public static final int READ_SELECTEDCITY_CITYNAME_INDEX = 1;
    public static final int READ_SELECTEDCITY_ENGCITYNAME_INDEX = 2;
    /**
     * Position 4 in SELECTEDCITIES_PROJECTION holds the column named by COLUMN_NAME_CITYID
     * ("city_id").
     */
    public static final int READ_SELECTEDCITY_WOEID_INDEX = 4;
    public static final int READ_SELECTEDCITY_IS_AUTOLOCATION = 3;

    /**
     * Positions within WEATHERVIEW_PROJECTION. For example, CITYNAME_ID_INDEX 1 reads
     * Conditions.COLUMN_NAME_CITY_ID and CITYNAME_INDEX 2 reads
     * SelectedCities.COLUMN_NAME_CITY_NAME.
     */
    public static final int READ_WEATHERVIEW_ID_INDEX = 0;
    public static final int READ_WEATHERVIEW_CITYNAME_ID_INDEX = 1;
    public static final int READ_WEATHERVIEW_CITYNAME_INDEX = 2;
    public static final int READ_WEATHERVIEW_ENGNAME_INDEX = 3;
    public static final int READ_WEATHERVIEW_CONDITION_INDEX = 5;
    public static final int READ_WEATHERVIEW_HUMILITY_INDEX = 5;
    public static final int READ_WEATHERVIEW_CURRENTDEGREE_INDEX = 6;
    public static final int READ_WEATHERVIEW_HIGHDEGREE_INDEX = 7;
    public static final int READ_WEATHERVIEW_LOWDEGREE_INDEX = 8;
    public static final int READ_WEATHERVIEW_IMGICON_INDEX = 9;
    public static final int READ_WEATHERVIEW_WINDCONDITION_INDEX = 10;
    /**
     * Index 21 is COLUMN_NAME_UPDATETIME, the second-to-last entry of WEATHERVIEW_PROJECTION.
     */
    public static final int READ_WEATHERVIEW_UPDATETIME_INDEX = 21;
    public static final int READ_WEATHERVIEW_WEEK_INDEX = 12;
    public static final int READ_WEATHERVIEW_DATE_INDEX = 13;
    /**
     * Index 22 is the last entry, Conditions.COLUMN_NAME_DATA1, whose stored column name is
     * "weatherURL".
     */
    public static final int READ_WEATHERVIEW_DATA1_INDEX = 22;

    // add for View : "view_weather"
    public static interface Views{
        /**
         * Names the view that WEATHERVIEW_PROJECTION is meant to be queried against, since that
         * projection spans columns of two tables.
         */
        public static final String WEATHER = "view_weather";
    }

    // add for Setting.
    public static final class Settings implements BaseColumns {
        /**
         * Holds constants only, so it has a private constructor.
         */
        private Settings() {}

        public static final String TABLE_NAME = "settings";

        /**
         * The path without a trailing slash is the whole table. The form with the slash is a base
         * that a row id is appended to.
         */
        private static final String PATH_SETTING = "/settings";
        private static final String PATH_SETTING_ID = "/settings/";
        public static final int SETTING_ID_PATH_POSITION = 1;

        // Content URI base for single setting.
        public static final Uri CONTENT_ID_URI_BASE
                = Uri.parse(SCHEME + AUTHORITY + PATH_SETTING_ID);

        // Content URI matcher for single setting id.
        public static final Uri CONTENT_ID_URI_PATTERN
                = Uri.parse(SCHEME + AUTHORITY + PATH_SETTING_ID + "/#");

        // Content URI for multiple settings.
        public static final Uri CONTENT_URI
                = Uri.parse(SCHEME + AUTHORITY + PATH_SETTING);

        // MIME type for all items.
        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.google.settings";

        // MIME type for single item.
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.google.settings";

        // Add for setting parameter;
        public static final String COLUMN_NAME_SETTINGKEY = "settingKey";
        /**
         * Both columns form the key/value pair of a settings row. The value sits in the row whose
         * key column equals an ITEM_* string.
         */
        public static final String COLUMN_NAME_SETTINGVALUE = "settingValue";

        // Setting item keys and change notification URIs.
        public static final String ITEM_CITY_SEQUENCE = "citySequence";
        /**
         * Stored key strings. Changing one breaks reading any row already saved under the old
         * string.
         */
        public static final String ITEM_CURRENT_CITY_POSITION = "currentPos";
        public static final String ITEM_IS_GPS_AUTO = "isGpsAuto";
        public static final String ITEM_DEGREE_TYPE = "degreeType";
        public static final String ITEM_UPDATE_FREQUENCY = "updateFre";
        public static final String ITEM_REFRESH_ALL = "isnotRefreshall";
        /**
         * These notification URIs share the provider authority but use their own paths apart from
         * /settings. An observer can therefore watch one kind of change instead of the whole
         * table.
         */
        public static final Uri CITYSEQUENCY_CHANGED_URI = Uri.parse(SCHEME
                + AUTHORITY + "/citysequency_changed");
        public static final Uri DEGREETYPE_CHANGED_URI = Uri.parse(SCHEME
                + AUTHORITY + "/degreetype_changed");
    }

    // add for selectedCities.
    public static final class SelectedCities implements BaseColumns {
        // This class cannot be instantiated
        private SelectedCities() {}

        /**
         * Table behind CONTENT_URI below, and one of the two tables whose columns appear in
         * WEATHERVIEW_PROJECTION.
         */
        public static final String TABLE_NAME = "selectedcities";

        private static final String PATH_CITIES = "/selectedcities";
        private static final String PATH_CITY_ID = "/selectedcities/";
        public static final int CITY_ID_PATH_POSITION = 1;

        // Content URI base for single city.
        public static final Uri CONTENT_ID_URI_BASE
                = Uri.parse(SCHEME + AUTHORITY + PATH_CITY_ID);

        // Content URI matcher for single city id.
        public static final Uri CONTENT_ID_URI_PATTERN
                = Uri.parse(SCHEME + AUTHORITY + PATH_CITY_ID + "/#");

        // Content URI for multiple cities.
        public static final Uri CONTENT_URI
                = Uri.parse(SCHEME + AUTHORITY + PATH_CITIES);

        // MIME type for all items.
        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.google.selectedcities";

        // MIME type for single item.
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.google.selectedcities";

        // Add for selectedCity parameter;
        public static final String COLUMN_NAME_INDEX = "index";
        public static final String COLUMN_NAME_CITY_NAME = "cityName";
        public static final String COLUMN_NAME_CITY_ENGLISHNAME = "engName";
        /**
         * Column read at READ_SELECTEDCITY_WOEID_INDEX (4) in a SELECTEDCITIES_PROJECTION cursor.
         */
        public static final String COLUMN_NAME_CITYID = "city_id";
        public static final String COLUMN_NAME_WOEID = "woeid";
        /**
         * Column read at READ_SELECTEDCITY_IS_AUTOLOCATION (3).
         */
        public static final String COLUMN_NAME_IS_AUTOLOCATION = "isAuto";
        /**
         * The stored names differ from the constant names ("data4" and "data5"), so queries must
         * use these constants rather than names built from the Java identifiers.
         */
        public static final String COLUMN_NAME_DATA1 = "data4";
        public static final String COLUMN_NAME_DATA2 = "data5";
    }

    // add for Conditions.
    public static final class Conditions implements BaseColumns {
        // This class cannot be instantiated
        private Conditions() {}

        /**
         * Table with the per-city weather fields. Rows reference a city through
         * COLUMN_NAME_CITY_ID.
         */
        public static final String TABLE_NAME = "conditions";

        private static final String PATH_CONDITIONS = "/conditions";
        private static final String PATH_CONDITION_ID = "/conditions/";
        public static final int CONDITION_ID_PATH_POSITION = 1;

        // Content URI for multiple condition.
        public static final Uri CONTENT_URI
                = Uri.parse(SCHEME + AUTHORITY + PATH_CONDITIONS);

        // Content URI base for single condition.
        public static final Uri CONTENT_ID_URI_BASE
                = Uri.parse(SCHEME + AUTHORITY + PATH_CONDITION_ID);

        // Content URI matcher for single condition id.
        public static final Uri CONTENT_ID_URI_PATTERN
                = Uri.parse(SCHEME + AUTHORITY + PATH_CONDITION_ID + "/#");

        // The MIME type of {@link #CONTENT_URI} providing a directory of conditions.
        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.google.conditions";

        // The MIME type of a single condition.
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.google.condition";

        // Add for weatherCondition parameter;
        public static final String COLUMN_NAME_CITY_ID = "cityId";
        /**
         * Columns from COLUMN_NAME_CONDITION onward fill positions 5 to 22 of
         * WEATHERVIEW_PROJECTION, in the order that projection lists them.
         */
        public static final String COLUMN_NAME_CONDITION = "condition";
        public static final String COLUMN_NAME_HUMILITY = "humility";
        public static final String COLUMN_NAME_CURRENTDEGREE = "currentDegree";
        public static final String COLUMN_NAME_HIGHDEGREE = "highDegree";
        public static final String COLUMN_NAME_LOWDEGREE = "lowDegree";
        public static final String COLUMN_NAME_IMGICON = "imgIcon";
        public static final String COLUMN_NAME_WINDCONDITIN = "windCondition";
        public static final String COLUMN_NAME_WINDSPEED = "windSpeed";
        public static final String COLUMN_NAME_VISIBILITY = "visibility";
        public static final String COLUMN_NAME_REALFREETEMPERATURE = "realFeelTemp";
        public static final String COLUMN_NAME_UVINDEX = "uvIndex";
        public static final String COLUMN_NAME_UVINDEXTEXT = "uvIndexText";
        public static final String COLUMN_NAME_RAINPROBABILITY = "rainProbability";
        public static final String COLUMN_NAME_SNOWPROBABILITY = "snowProbability";
        public static final String COLUMN_NAME_HEADLINE = "headLine";
        public static final String COLUMN_NAME_SUNRISE = "sunrise";
        public static final String COLUMN_NAME_SUNSET = "sunset";
        public static final String COLUMN_NAME_UPDATETIME = "updateTime";
        /**
         * DATE, WEEK, DAYINDEX, PM2_5 and TIMEZONE are not part of WEATHERVIEW_PROJECTION. Reading
         * them needs a projection that names them.
         */
        public static final String COLUMN_NAME_DATE = "date";
        public static final String COLUMN_NAME_WEEK = "week";
        public static final String COLUMN_NAME_DAYINDEX = "dayIndex";
        /**
         * The constant is DATA1 but the stored column is "weatherURL". It is the last column of
         * WEATHERVIEW_PROJECTION.
         */
        public static final String COLUMN_NAME_DATA1 = "weatherURL";
        public static final String COLUMN_NAME_DATA2 = "data7";
        public static final String COLUMN_NAME_DATA3 = "data8";
        public static final String COLUMN_NAME_DATA4 = "data9";
        public static final String COLUMN_NAME_PM2_5 = "pm2_5";
        public static final String COLUMN_NAME_TIMEZONE = "timezone";

        // Default sort order. order by the update time.
        public static final String DEFAULT_SORT_ORDER = "updateTime DESC";

        // Weather update result.
        public static final Uri CONDITION_URI_UPDATE_FAIL = Uri.parse(SCHEME
                + AUTHORITY + "/weather_update_fail");

        /**
         * Paired with CONDITION_URI_UPDATE_FAIL. Both are separate paths under the provider
         * authority for signalling the outcome of a weather update, not table URIs.
         */
        public static final Uri CONDITION_URI_UPDATE_SUCCESS = Uri.parse(SCHEME
                + AUTHORITY + "/weather_update_success");
    }

    // add for AccuWeather.
    public static final class AccuCities implements BaseColumns {
        // The authority for the accu city provider
        public static final String AUTHORITY = "com.ralneza.providers.accu";

        // column name.
        public static final String COLUMN_NAME_ID = "_id";
        /**
         * "city_id" is the same string as SelectedCities.COLUMN_NAME_CITYID.
         */
        public static final String COLUMN_NAME_CITYID = "city_id";
        public static final String COLUMN_NAME_CN_CITY_SPELL = "cn_city_spell";
        public static final String COLUMN_NAME_CN_COUNTRY_SPELL = "cn_country_spell";
        /**
         * Each city and country has a spelling column plus Simplified Chinese, English and
         * Traditional Chinese name columns, chosen per display language by the caller.
         */
        public static final String COLUMN_NAME_CITY_CCHINESENAME = "cn_city";
        public static final String COLUMN_NAME_COUNTRY_CCHINESENAME = "cn_country";
        public static final String COLUMN_NAME_CITY_ENGLISHNAME = "en_city";
        public static final String COLUMN_NAME_COUNTRY_ENGLISHNAME = "en_country";
        public static final String COLUMN_NAME_CITY_TCHINESENAME = "tw_city";
        public static final String COLUMN_NAME_COUNTRY_TCHINESENAME = "tw_country";

        // table name.
        public static final String TABLE_NAME = "accu_weather_table";

        // Table path.
        private static final String SCHEME = "content://";
        private static final String PATH_ACCU = "/accu_weather_table";

        // The content:// style URL for city database.
        public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_ACCU);

        // The MIME type for the directory of cities.
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ralneza.providers.accu.accu_weather_table";

    }
}
