package com.pelvenia.psa.dex.core.utils;

import com.pelvenia.pss.dto.SessionArtifact;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.Key;
import java.util.ArrayList;
import java.util.List;

/**
 * A common logic for digest parameters calculation
 */
public class DigestParameterBuilder {

    /**
     * Parts are concatenated in the order they were appended. The same values appended in another
     * order give a different parameter.
     */
    private List<byte[]> parts = new ArrayList<>();

    public void append(Key key) {
        parts.add(key.getEncoded());
    }

    /**
     * Parts are kept after reading, so a later call returns the same bytes plus anything appended
     * since.
     */
    public byte[] getParameter() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (byte[] bytes: parts) {
            try {
                outputStream.write(bytes);
            } catch (IOException ignored) {}
        }
        return outputStream.toByteArray();
    }

    public void append(String string) {
        parts.add(string.getBytes());
    }

    public void append(SessionArtifact[] sessionArtifacts) {
        // Reserves 32 bits / 8 = 4 bytes per artifact, so three artifacts give 12 bytes. Each hash
        // code is written big-endian, ByteBuffer's default order.
        ByteBuffer byteBuffer = ByteBuffer.allocate(sessionArtifacts.length * 32 / Byte.SIZE);
        for (SessionArtifact sessionArtifact : sessionArtifacts) {
            byteBuffer.putInt(sessionArtifact.hashCode());
        }
        parts.add(byteBuffer.array());
    }
}
