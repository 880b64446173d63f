package com.pelvenia.psa.dex.common.data.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvenia.pss.json.adapter.factory.EnumWithCodeTypeAdapterFactory;

/**
 * Gson for the SDK's protocol: enums with a code travel as that code.
 */
public class PsaGsonFactory implements GsonFactory {

    @Override
    public Gson create() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new EnumWithCodeTypeAdapterFactory())
                .create();
    }
}
