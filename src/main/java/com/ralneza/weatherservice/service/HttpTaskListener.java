/*
 * Callback pair reporting either a weather list or a failure, both tagged by an integer source.
 */
package com.ralneza.weatherservice.service;

import java.util.ArrayList;

public interface HttpTaskListener {
	public void onSuccess(int nWsSource, ArrayList<WeatherInfo> weatherList);
	public void onException(int nWsSource);
}
