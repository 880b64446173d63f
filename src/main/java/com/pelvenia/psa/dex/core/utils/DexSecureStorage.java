package com.pelvenia.psa.dex.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.dex.core.converters.ByteObjectConverter;

/**
 * Wrap access to secure storage warehouse
 */
public class DexSecureStorage {

    private ByteObjectConverter converter;
    private SharedPreferences preferences;

    public DexSecureStorage(Context context, String name, ByteObjectConverter converter, Logger logger) {
        this.converter = converter;
        // MODE_PRIVATE keeps the preferences file readable only by this application.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void saveValue(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process sees the value.
        editor.apply();
    }

    /**
     * Removes every entry in this preferences file, not only the data key.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * Read and deserialize object
     */
    public <T> T readData(Class<T> clazz) {
        // All data shares one fixed key. Each write replaces the previous object, and reading
        // before any write passes a null string to the decoder.
        byte[] content = CryptUtils.B64.decode(loadValue("asdqweLKJlkasdnUwj"));
        return converter.fromBytes(content, clazz);
    }

    /**
     * Serialize and write into storage
     */
    public void writeData(Object data) throws Exception {
        saveValue("asdqweLKJlkasdnUwj", CryptUtils.B64.encodeToString(converter.toBytes(data)));
    }

    private String loadValue(String key) {
        return preferences.getString(key, null);
    }
}
