package com.pelvenia.psa.dex.auth.biometric;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dexConfigEpayments";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.1.2-dex_config";
  public static final String FLAVOR_dexmode = "dexConfig";
  public static final String FLAVOR_design = "epayments";
  public static final String LIBRARY_PACKAGE_NAME = "com.pelvenia.psa.dex.auth.biometric";
}
