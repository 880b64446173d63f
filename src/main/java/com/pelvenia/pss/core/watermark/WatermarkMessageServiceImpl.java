/*
 * Hashes the transaction fields into a 64-byte SHA-512 digest that serves as the watermark
 * message. The fields are joined as strings in parameter order, with sessionId in decimal, then
 * encoded as UTF-8 and digested in one call. Lombok's @NonNull makes any null argument raise
 * NullPointerException.
 */
package com.pelvenia.pss.core.watermark;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lombok.NonNull;

public class WatermarkMessageServiceImpl implements WatermarkMessageService {

    private static final String CHARSET_NAME = "UTF-8";

    private static final String DIGEST_ALGORITHM = "SHA-512";

    @Override
    public byte[] build(
            @NonNull final String appEnrollmentIdentifier,
            @NonNull final Long sessionId,
            @NonNull final String amount,
            @NonNull final String account,
            @NonNull final String bank) throws NoSuchAlgorithmException {
        String data = appEnrollmentIdentifier
               + sessionId
               + amount
               + account
               + bank;
        return MessageDigest
                .getInstance(DIGEST_ALGORITHM)
                .digest(data.getBytes(Charset.forName(CHARSET_NAME)));
    }
}
