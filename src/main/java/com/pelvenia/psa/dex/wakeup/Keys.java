/*
 * Holds two shared string constants used as storage keys.
 */
package com.pelvenia.psa.dex.wakeup;

public class Keys {

    public static final String PRV_STORAGE_CURRENT = "prvStorageCurrent";

    public static final String PUB_STORAGE_NEXT = "pubStorageNext";
}
