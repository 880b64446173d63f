package com.pelvenia.psa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pelvenia.psa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dexConfigNonLinkingEpayments";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.4.7_epayments-dex_config";
  // Field from the product flavor: dexmode
  public static final String FLAVOR_dexmode = "dexConfig";
  // Field from the product flavor: linkage
  public static final String FLAVOR_linkage = "nonLinking";
  // Field from the product flavor: design
  public static final String FLAVOR_design = "epayments";
}
