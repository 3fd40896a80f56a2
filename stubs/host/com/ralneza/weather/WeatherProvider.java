// Stand-in for the Weather app's content providers (package com.ralneza.weather, not in this
// repo): one SQLite database behind com.ralneza.providers.weather and com.ralneza.providers.accu,
// with the tables and columns named in ServiceProvider. Each URI's first path segment is its table;
// each batch runs in one transaction.
package com.ralneza.weather;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;

public class WeatherProvider extends ContentProvider {
    private static final String[] TABLES = {
            "settings (_id INTEGER PRIMARY KEY, settingKey TEXT, settingValue TEXT)",
            "selectedcities (_id INTEGER PRIMARY KEY, \"index\" INTEGER, cityName TEXT, engName TEXT,"
                    + " city_id TEXT, woeid TEXT, isAuto INTEGER DEFAULT 0, data4 TEXT, data5 TEXT)",
            "conditions (_id INTEGER PRIMARY KEY, cityId INTEGER, condition TEXT, humility TEXT,"
                    + " currentDegree TEXT, highDegree TEXT, lowDegree TEXT, imgIcon TEXT,"
                    + " windCondition TEXT, windSpeed TEXT, visibility TEXT, realFeelTemp TEXT,"
                    + " uvIndex TEXT, uvIndexText TEXT, rainProbability TEXT, snowProbability TEXT,"
                    + " headLine TEXT, sunrise TEXT, sunset TEXT, updateTime TEXT, date TEXT, week TEXT,"
                    + " dayIndex INTEGER, weatherURL TEXT, data7 TEXT, data8 TEXT, data9 TEXT,"
                    + " pm2_5 TEXT, timezone TEXT)",
            "accu_weather_table (_id INTEGER PRIMARY KEY, city_id TEXT, cn_city_spell TEXT,"
                    + " cn_country_spell TEXT, cn_city TEXT, cn_country TEXT, en_city TEXT,"
                    + " en_country TEXT, tw_city TEXT, tw_country TEXT)"
    };

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("CREATE TABLE " + table);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }
}
