/*
 * Serializes objects to JSON text with a Gson instance built once by the given factory, then to
 * bytes, and parses bytes back the reverse way. Malformed JSON makes fromBytes throw Gson's
 * JsonSyntaxException.
 */
package com.pelvenia.psa.dex.core.converters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvenia.psa.dex.common.data.json.GsonFactory;

public class JsonByteObjectConverter implements ByteObjectConverter {
    private Gson gson;

    public JsonByteObjectConverter(GsonFactory gsonFactory) {
        gson = gsonFactory.create();
    }

    private String toJsonString(Object object) {
        return gson.toJson(object);
    }

    private byte[] toJsonBytes(Object object) {
        // getBytes with no argument uses the platform default charset, and fromJsonBytes decodes
        // with the same default, so a round trip depends on both ends sharing it.
        return toJsonString(object).getBytes();
    }

    @Override
    public <T> T fromBytes(byte[] bytes, Class<T> clazz) {
        return fromJsonBytes(bytes, clazz);
    }

    @Override
    public byte[] toBytes(Object obj) {
        return toJsonBytes(obj);
    }

    private <T> T fromJsonBytes(byte[] jsonBytes, Class<T> t) throws JsonSyntaxException {
        String json = new String(jsonBytes);
        return fromJsonString(json, t);
    }

    private <T> T fromJsonString(String json, Class<T> t) throws JsonSyntaxException {
        return gson.fromJson(json, t);
    }


}
