/*
 * Holds one weather result: a location, current conditions and a list of forecasts, each created
 * up front so the getters return non-null objects until a setter replaces them. Setters store the
 * given references as they are, and the forecast getter returns the live list, so callers fill or
 * clear it in place.
 */
package com.ralneza.weatherservice.service;

import java.util.ArrayList;

public class WeatherInfo {
	
	private Location mLocation;
	private WeatherCurrentInfo mWeatherCurrentInfo = new WeatherCurrentInfo();
	private ArrayList<WeatherForecastInfo> mWeatherForecastInfos;
	
	public WeatherInfo() {
		mLocation = new Location();
		mWeatherForecastInfos = new ArrayList<WeatherForecastInfo>();
	}
	
	public void clearForecastInfo(){
		if(!mWeatherForecastInfos.isEmpty()){
			mWeatherForecastInfos.clear();
		}
	}
	
	/**
	 * Requires a non-empty forecast list; on an empty list the index is -1 and ArrayList.get
	 * throws IndexOutOfBoundsException.
	 */
	public WeatherForecastInfo getLastWeatherForecastInfo() {
		return mWeatherForecastInfos.get(getWeatherForecastInfos().size() - 1);
	}
	
	public WeatherCurrentInfo getWeatherCurrentInfo() {
		return mWeatherCurrentInfo;
	}

	public ArrayList<WeatherForecastInfo> getWeatherForecastInfos() {
		return mWeatherForecastInfos;
	}

	public Location getmLocation() {
		return mLocation;
	}


	public void setWeatherForecastInfos(
			ArrayList<WeatherForecastInfo> mWeatherForecastInfos) {
		this.mWeatherForecastInfos = mWeatherForecastInfos;
	}


	public void setmLocation(Location mLocation) {
		this.mLocation = mLocation;
	}
     public void setweatherCurrentInfo(WeatherCurrentInfo mweatherCurrentInfo){
    	 this.mWeatherCurrentInfo = mweatherCurrentInfo;
     }
}
