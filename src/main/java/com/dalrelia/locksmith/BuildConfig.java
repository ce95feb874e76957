package com.dalrelia.locksmith;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mtTaptap";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.3";
  public static final String APPLICATION_ID = "com.dalrelia.Locksmith";
  public static final String FLAVOR_channel = "mt";
  public static final String FLAVOR_market = "taptap";
}
