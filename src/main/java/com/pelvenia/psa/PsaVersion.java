/*
 * Exposes a fixed name string for this build of the library.
 */
package com.pelvenia.psa;

public class PsaVersion {

    public static final String NAME = "DexConfig";
}
