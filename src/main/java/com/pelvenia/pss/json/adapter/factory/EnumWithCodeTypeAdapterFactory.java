/*
 * Gson factory that writes and reads enums implementing EnumWithCode as their integer code, not
 * their name. create accepts a type only if it is both an enum and an EnumWithCode. For any other
 * type it returns null, so Gson tries its other factories. For an accepted type it builds an
 * adapter that fills a code-to-constant map once and looks up each read value in it.
 */
package com.pelvenia.pss.json.adapter.factory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvenia.pss.dto.converter.EnumWithCode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Enums are serialized as code attribute instead of the name attribute
 */
public class EnumWithCodeTypeAdapterFactory implements TypeAdapterFactory {

    private static final class EnumWithCodeAdapter<T extends EnumWithCode> extends TypeAdapter<EnumWithCode> {
        private final Map<Integer, T> valuesByCode = new HashMap<Integer, T>();

        /**
         * If two constants share a code, the later one overwrites the earlier in the map.
         */
        private EnumWithCodeAdapter(Class<T> classOfT) {
            for (T constant : classOfT.getEnumConstants()) {
                valuesByCode.put(constant.getCode(), constant);
            }
        }

        @Override
        public EnumWithCode read(JsonReader json) throws IOException {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
                return null;
            }
            // A code with no matching constant yields null rather than an error; for example, 999
            // read as SessionStatus gives null.
            return valuesByCode.get(json.nextInt());
        }

        @Override
        public void write(JsonWriter json, EnumWithCode value) throws IOException {
            if (value == null) {
                json.nullValue();
            } else {
                json.value(value.getCode());
            }
        }
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (!EnumWithCode.class.isAssignableFrom(rawType) || !rawType.isEnum()) {
            return null;
        }
        return new EnumWithCodeAdapter(rawType);
    }

}
