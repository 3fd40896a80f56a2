/*
 * Holds one location from one of three sources: a BDLocation, a platform Location with its
 * geocoded Address list, or a city name with coordinates. getCity and getLocationLatitude each
 * check the sources in that order and use the first one that is set. City names are cut from
 * address text using marker words from string resources. For Taiwan, mainland China and Hong Kong
 * device locales, the cut is checked against a keyword list.
 */
package com.ralneza.weatherservice.service;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.ralneza.weatherservice.R;
import com.ralneza.weatherservice.util.WeatherLog;

import java.util.List;

public class MyLocation {

	private String mCity;
	private double mLongitude, mLatitude;
	private Context mContext;
	/**
	 * Set, together with mList, only by the first constructor; getCity reads only the first
	 * Address of the list.
	 */
	android.location.Location mLocation;
	List<Address> mList;
	private BDLocation mBDLocation = null;
	public static final String TAG = "Location";

	public MyLocation(Context context, android.location.Location location,
			List<Address> list) {
		mLocation = location;
		mList = list;
		mContext = context;
	}

	public MyLocation(Context context, BDLocation location) {
		mBDLocation = location;
		mContext = context;
	}

	/**
	 * The only constructor that sets mCity and the coordinate fields; these are read only when
	 * neither mBDLocation nor mLocation is set.
	 */
	public MyLocation(Context context, String city, double lantitude,
			double longitude) {
		mCity = city;
		mLatitude = lantitude;
		mLongitude = longitude;
		mContext = context;
	}

	/**
	 * Returns "" for a null context or address. With province and city markers, it keeps the text
	 * after the province marker up to and including the city marker. For example, markers at index
	 * 2 and 5 give characters 3 to 5. The county marker works the same way, a lone city marker
	 * keeps everything up to it, and text with no marker is returned whole. A marker at index 0
	 * fails the > 0 checks and leaves "".
	 */
	private String getBaiduCity(String baiduCity) {
		String city = "";
		if (mContext == null || baiduCity == null)
			return city;

		String province = mContext.getString(R.string.fih_weather_province_txt);
		String cityTxt = mContext.getString(R.string.fih_weather_city_txt);
		String xian = mContext.getString(R.string.fih_weather_xian_txt);
		try {
			if (baiduCity.contains(province) && baiduCity.contains(cityTxt)) {
				int provinceIndex = baiduCity.indexOf(province);
				int cityIndex = baiduCity.indexOf(cityTxt);

				if (provinceIndex > 0 && cityIndex > 0 && provinceIndex < cityIndex)
					city = baiduCity.substring(provinceIndex + 1, cityIndex + 1);
			} else if (baiduCity.contains(province) && baiduCity.contains(xian)) {
				int provinceIndex = baiduCity.indexOf(province);
				int xianIndex = baiduCity.indexOf(xian);

				if (provinceIndex > 0 && xianIndex > 0 && provinceIndex < xianIndex)
					city = baiduCity.substring(provinceIndex + 1, xianIndex + 1);
			} else if (baiduCity.contains(cityTxt)) {
				int cityIndex = baiduCity.indexOf(cityTxt);

				if (cityIndex > 0)
					city = baiduCity.substring(0, cityIndex + 1);
			} else
				city = baiduCity;

		} catch (Exception e) {
			// Any exception from the substring steps returns the raw address unchanged.
			city = baiduCity;
		}

		return city;
	}
	
	private String parsingCity(Address address) {
		String city="";

		// Chinese-locale parsing is chosen from the device locale's country, not from the address
		// itself.
		String locale = mContext.getResources().getConfiguration().locale.getCountry();
		Boolean chLocale = locale.equalsIgnoreCase("tw") || locale.equalsIgnoreCase("cn") || locale.equalsIgnoreCase("hk");
		String[] cityKeyWord = mContext.getResources().getStringArray(R.array.city_keywords_tw);

		WeatherLog.d(TAG,"address="+address);
		if(address != null) {
			String locality = address.getLocality();

			WeatherLog.d(TAG,"Locality = "+locality+" chLocale:"+chLocale);
			String addressline0 = address.getAddressLine(0);
			String thoroughfare = address.getThoroughfare();
			// Outside those locales the chain is: locality, then the text after the last comma of
			// the first address line, then sub-admin area, admin area, and country name. For "12
			// Main St, Springfield" the comma is at 10 and +2 skips it and the space, giving
			// "Springfield".
			if(!chLocale){
				if( locality == null || TextUtils.isEmpty(locality) ) {
					if(addressline0 != null && addressline0.lastIndexOf(",") != -1)
						locality = addressline0.substring(addressline0.lastIndexOf(",")+2, addressline0.length());					
				}
				if( locality == null || TextUtils.isEmpty(locality) ) {
					
					locality = address.getSubAdminArea();
				}				
				if( locality == null || TextUtils.isEmpty(locality) ) {
					
					locality = address.getAdminArea();
				}
				
				if( locality == null || TextUtils.isEmpty(locality) ){ 
					city = address.getCountryName();
				} else {
					city = locality;
				}
			
			} else {
				// A missing locality is cut from the first address line between the end of the
				// sub-admin area and the start of the thoroughfare. The cut is kept only if it
				// contains a keyword from city_keywords_tw; otherwise the sub-admin area itself is
				// used. The admin area is tried the same way next, then the country name.
				if( locality == null || TextUtils.isEmpty(locality) ) {
					String subAdmin = address.getSubAdminArea();
					locality = subAdmin;
					if( subAdmin != null && thoroughfare != null && addressline0 != null && addressline0.contains(subAdmin) && addressline0.contains(thoroughfare) ) {
						int from = addressline0.indexOf(subAdmin)+subAdmin.length();
						int to = addressline0.indexOf(thoroughfare);
						WeatherLog.d(TAG,"Parsing locality by sub-admin ["+from+","+to+"]");
						// If the thoroughfare starts before the area name ends, substring would
						// throw, so the area name is used instead.
						if( from < to ) {
							String tmpLocality=addressline0.substring(from,to);
							Boolean validLocality=false;
							for (String s:cityKeyWord) {
								if( tmpLocality.contains(s) ) {
									validLocality=true;	
								}
							}
							if( validLocality == true ) {
								locality = tmpLocality;						
							} else {
								locality = subAdmin;							
							}
						} else {
							locality = subAdmin;
						}
					}
				}		
				if( locality == null || TextUtils.isEmpty(locality) ) {
					String admin = address.getAdminArea();
					locality = admin;
					if( admin != null && thoroughfare != null && addressline0 != null ) {
						WeatherLog.d(TAG,"admin:"+admin);
					  if( addressline0.contains(admin) && addressline0.contains(thoroughfare)) {
						int from = addressline0.indexOf(admin)+admin.length();
						int to = addressline0.indexOf(thoroughfare);
						WeatherLog.d(TAG,"Parsing locality by admin["+from+","+to+"]");
						if( from < to ) {
							String tmpLocality=addressline0.substring(from,to);
							Boolean validLocality=false;
							for (String s:cityKeyWord) {
								if( tmpLocality.indexOf(s) >= 0 ) {
									validLocality=true;
									break;									
								}
							}							
							if( validLocality == true ) {
								locality = tmpLocality;
							} else {
								locality = admin;
							}
						} else {
							locality = admin;
						}
					  }
					}
				}

				if( locality == null || TextUtils.isEmpty(locality) ){ 
					city = address.getCountryName();
				} else {
					city = locality;
				}
			}
		}
		return city;
	}
	



	/* city name from the Baidu address, the geocoded address list or the given city */
	public String getCity() {
		String city = "";
		if (mBDLocation != null){
			city = getBaiduCity(mBDLocation.getAddrStr());
		}
		else if (mLocation != null) {

			WeatherLog.d(TAG, "MyLocation getCity");
			city="";
			// A platform location with a null or empty address list yields "" instead of falling
			// through to mCity.
			if(mList != null && !mList.isEmpty()) 
				city = parsingCity(mList.get(0));
		}else
			city = mCity;

		return city;

	}

	public android.location.Location getLocation() {
		return mLocation;
	}

	public List<Address> getAddress() {
		return mList;

	}

	/**
	 * Returns both coordinates as "latitude,longitude" in Java's default double format, e.g. 25.03
	 * and 121.56 give "25.03,121.56".
	 */
	public String getLocationLatitude() {
		String location = "";
		double latitude, longitude;
		if (mBDLocation != null) {

			latitude = mBDLocation.getLatitude();
			longitude = mBDLocation.getLongitude();
		} else if (mLocation != null) {
			latitude = mLocation.getLatitude();
			longitude = mLocation.getLongitude();
		} else {
			latitude = mLatitude;
			longitude = mLongitude;
		}
		location = latitude + "," + longitude;
		return location;
	}

}
