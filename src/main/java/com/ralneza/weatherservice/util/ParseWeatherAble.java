/*
 * Contract for a weather source that parses weather by id and exposes city lookup lists and zip
 * queries.
 */
package com.ralneza.weatherservice.util;

import com.ralneza.weatherservice.service.WeatherInfo;

import java.util.ArrayList;

public interface ParseWeatherAble {
    /**
     * 3 * 10000 = 30000; as an interface field it is implicitly public static final.
     */
    static final int CONN_NETWORK_TIME_OUT = 3 * 10000;
	WeatherInfo parserApi(String weatherID);
	
    ArrayList<String> getCityIdList() ;
	
	ArrayList<String> getCityNameList() ;
	
	ArrayList<String> getCoutryList() ;
	
	ArrayList<String> getAdminAreaList() ;
	
	boolean queryForZip(String zip);
		
	String getWeatherAPI();
}
