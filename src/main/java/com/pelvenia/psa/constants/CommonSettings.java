/*
 * Holds a shared constant, the jar file name, and the private constructor blocks instantiation.
 */
package com.pelvenia.psa.constants;

public class CommonSettings {

    public static final String DEX_JAR = "classes.jar";

    private CommonSettings() {

    }
}
