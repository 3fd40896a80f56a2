/*
 * Abstract SAX handler base with the same parsing and zip query methods plus a getter for the
 * parsed result.
 */
package com.ralneza.weatherservice.util;

import com.ralneza.weatherservice.service.WeatherInfo;

import org.xml.sax.helpers.DefaultHandler;

public abstract class ParseWeatherHandler extends DefaultHandler {
	/**
	 * 1 * 10000 = 10000, a third of ParseWeatherAble's 30000.
	 */
	public static final int CONN_NETWORK_TIME_OUT = 1 * 10000;
	public abstract WeatherInfo parserApi(String weatherID);
	public abstract boolean queryForZip(String zip);
	public abstract String getWeatherAPI();
	public abstract WeatherInfo getWeatherInfo();
}
