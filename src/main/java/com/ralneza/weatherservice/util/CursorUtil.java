/*
 * Reads single values from content provider queries, closing each cursor in finally and turning
 * any exception into a default result: null for a setting, -1 for a city id.
 */
package com.ralneza.weatherservice.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.ralneza.weatherservice.service.ServiceProvider;

public class CursorUtil {
	/**
	 * Returns the settingValue column of the first row whose settingKey matches, or null when
	 * there is no such row.
	 */
	public static String getSettingValue(ContentResolver resolver, String key) {
		Cursor cursor = null;
		String value = null;
		try {
			cursor  = resolver.query(ServiceProvider.Settings.CONTENT_URI, ServiceProvider.SETTING_PROJECTION, "settingKey=\"" + key + "\"", null, null);
			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getString(cursor.getColumnIndex("settingValue"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return value;
	}

	public static int getCityId(Uri uri, ContentResolver resolver, String selection) {
		Cursor cursor = null;
		int cityId = -1;
		int count = 0;
		try {
			cursor = resolver.query(uri, new String[]{"_id"}, selection, null, null);
			if (cursor != null) {
				if(cursor.moveToFirst())
				{
					// The count is read only after moveToFirst succeeds, so an empty result keeps
					// count at 0 and cityId at -1; with several matches only the first row's _id
					// is returned.
					count = cursor.getCount();
				}
				if(count  > 0)
				{
					cityId = cursor.getInt(cursor.getColumnIndex("_id"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
        return cityId;
	}
}
