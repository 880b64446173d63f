/*
 * Converts objects to byte arrays and back into a requested class.
 */
package com.pelvenia.psa.dex.core.converters;

public interface ByteObjectConverter {
    <T> T fromBytes(byte[] bytes, Class<T> clazz) ;

    byte[] toBytes(Object obj) throws Exception;
}
