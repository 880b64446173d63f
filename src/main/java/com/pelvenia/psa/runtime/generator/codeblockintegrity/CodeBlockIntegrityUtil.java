package com.pelvenia.psa.runtime.generator.codeblockintegrity;

import com.pelvenia.psa.dex.common.dynamiccode.storage.SourceCodeStorage;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeBlockIntegrityUtil {


    public static String hashByte(byte[] codeblockBytes) {
        MessageDigest digest;

        String hashString = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.update(codeblockBytes);
            hashString = convertByteToHexBinaryString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashString;
    }

    public static String convertByteToHexBinaryString(byte[] codeblockBytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < codeblockBytes.length; i++) {
            stringBuffer.append(Integer.toHexString(0x100 | (codeblockBytes[i] & 0xFF))
                    .substring(1, 3));
        }
        return stringBuffer.toString();
    }

    public static String getDexCodeHash(String codeName, SourceCodeStorage storage) {
        byte[] dexCode = storage.getCodeBlock(codeName);
        return hashByte(dexCode);
    }
}
