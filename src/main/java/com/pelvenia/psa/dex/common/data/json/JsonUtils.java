package com.pelvenia.psa.dex.common.data.json;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * JSON to and from strings, UTF-8 bytes and files, with the Gson its factory builds.
 */
public class JsonUtils {

    private final Gson gson;

    public JsonUtils(GsonFactory gsonFactory) {
        gson = gsonFactory.create();
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T fromJson(byte[] json, Class<T> clazz) {
        return fromJson(new String(json, StandardCharsets.UTF_8), clazz);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public byte[] toJsonBytes(Object object) {
        return toJson(object).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Writes the list as one JSON array, replacing the file's content.
     */
    public void listToFile(List<?> list, File file) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(list, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
