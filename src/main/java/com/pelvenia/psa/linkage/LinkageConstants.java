/*
 * Holds the package name of the linked companion app as a constant.
 */
package com.pelvenia.psa.linkage;

public class LinkageConstants {

    public static final String LINKAGE_APP_PACKAGE_NAME = "com.pelvenia.okaythis";
}
