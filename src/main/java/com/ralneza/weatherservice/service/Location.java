/*
 * Mutable holder for one location's name, numeric id, auto flag, English name, woeid and city id,
 * filled through its constructors or the paired getters and setters, none of which check their
 * values.
 */
package com.ralneza.weatherservice.service;

public class Location {
	private String mLocation;
	private int mLocation_id;
	private boolean mIsAuto;
	private String mEngLocationName;
	private String mWoeid;
	private String mCityId;
	public String getCityId() {
		return mCityId;
	}

	public String getmEngLocationName() {
		return mEngLocationName;
	}

	public boolean getmIsAuto() {
		return mIsAuto;
	}

	public String getmLocation() {
		return mLocation;
	}

	public int getmLocation_id() {
		return mLocation_id;
	}

	public String getmWoeid() {
		return mWoeid;
	}

	public void setCityId(String cityId) {
		this.mCityId = cityId;
	}

	public void setmEngLocationName(String mengLocationName) {
		this.mEngLocationName = mengLocationName;
	}

	public void setmIsAuto(boolean misCurrentLocation) {
		this.mIsAuto = misCurrentLocation;
	}

	public void setmLocation(String mlocation) {
		this.mLocation = mlocation;
	}

	public void setmLocation_id(int mlocationId) {
		this.mLocation_id = mlocationId;
	}

	public void setmWoeid(String mwoeid) {
		this.mWoeid = mwoeid;
	}

	/**
	 * Sets only the name, id and auto flag; the English name, woeid and city id stay null until
	 * their setters run.
	 */
	public Location(String locationName, int locationId,boolean isAuto){
		mLocation_id = locationId;
		mLocation = locationName;
		mIsAuto = isAuto;
	}
	
	/**
	 * Leaves every field at its default: null strings, id 0 and auto flag false.
	 */
	public Location(){
		
	}


}
