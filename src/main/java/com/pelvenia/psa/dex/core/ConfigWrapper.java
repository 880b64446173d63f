/*
 * Wraps an arbitrary configuration object through reflection. The constructor requires exactly two
 * declared methods and takes the one returning String as the key lookup and the other as the byte
 * digest. getProperty turns any invocation failure into null, while getBoolean and digest turn
 * failures into exceptions.
 */
package com.pelvenia.psa.dex.core;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class ConfigWrapper {

    private Object target;
    private Method propertyMethod;
    private Method digestMethod;

    public ConfigWrapper(Object target) {
        this.target = target;
        Method[] methods = target.getClass().getDeclaredMethods();
        // Any other count, for example one extra helper method, makes the constructor throw.
        if (methods.length != 2) {
            throw createIllegalStateException();
        }

        // getDeclaredMethods returns methods in no guaranteed order, so the two roles are told
        // apart by return type.
        if (methods[0].getReturnType() == String.class) {
            propertyMethod = methods[0];
            digestMethod = methods[1];
        } else {
            propertyMethod = methods[1];
            digestMethod = methods[0];
        }
    }

    public boolean hasText(String key) {
        String value = getProperty(key);
        return !TextUtils.isEmpty(value);
    }

    public String getProperty(String key) {
        try {
            return (String) propertyMethod.invoke(target, key);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean getBoolean(String key) {
        try {
            // Only the exact string "true" yields true; a null value throws inside the try and
            // comes out as a RuntimeException whose message is the key.
            return propertyMethod.invoke(target, key).equals("true");
        } catch (Exception e) {
            throw new RuntimeException(String.format("%s", key));
        }
    }

    public byte[] digest(byte[] data) {
        try {
            return (byte[]) digestMethod.invoke(target, data);
        } catch (Exception e) {
            throw createIllegalStateException();
        }
    }

    private IllegalStateException createIllegalStateException() {
        return new IllegalStateException("");
    }
}
