package com.ralneza.weatherservice;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralneza.weatherservice";
  public static final String BUILD_TYPE = "releaseNOKIA";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9001002;
  public static final String VERSION_NAME = "9.0010.02";
}
