/*
 * Sets the minimal contract for clearing storage and for reading or writing string values by key.
 */
package com.pelvenia.psa.dex.common.storage;

public interface Storage {

    void clear();

    String getString(String key);

    void putString(String key, String value);
}
