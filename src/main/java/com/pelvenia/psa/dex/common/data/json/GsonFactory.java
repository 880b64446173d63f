package com.pelvenia.psa.dex.common.data.json;

import com.google.gson.Gson;

/**
 * Builds the Gson that the SDK's JSON converters use.
 */
public interface GsonFactory {

    Gson create();
}
