/*
 * Builds the SessionArtifact objects a session carries, each by choosing a SessionArtifactType and
 * copying the given data in. Only auth values are encrypted, with a public key over the value
 * joined to a Base64 IV made on each call. The class holds no state, so one instance can serve any
 * number of calls.
 */
package com.pelvenia.psa.dex.core;

import com.pelvenia.psa.dex.common.data.dto.CodeBlockParams;
import com.pelvenia.psa.dex.common.data.dto.Screenshot;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.data.factories.SessionArtifactTypeFactory;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.pss.core.watermark.Place;
import com.pelvenia.pss.dto.SessionArtifact;
import com.pelvenia.pss.dto.SessionArtifactType;
import com.pelvenia.pss.dto.SimpleArtifact;
import com.pelvenia.pss.dto.commit.CodeBlockArtifact;
import com.pelvenia.pss.dto.commit.ScreenshotArtifact;
import com.pelvenia.pss.dto.commit.UserAnswer;

import java.security.PublicKey;
import java.util.List;

public class ArtifactFactory {

    private byte[] encryptWithIv(PublicKey publicKey, String value) throws Exception {
        byte[] iv = CryptUtils.Symmetric.generateIV();
        // The plaintext is the value, a colon and the Base64 IV, e.g. value 1234 gives 1234:
        // followed by the IV; getBytes uses the platform charset, which is UTF-8 on Android.
        String ivAndSecret = String.format("%s:%s", value, CryptUtils.B64.encodeToString(iv));
        return CryptUtils.Asymmetric.encrypt(publicKey, ivAndSecret.getBytes());
    }

    public SessionArtifact createArtifactUserAnswer(DexMessage message) {
        // SessionArtifactTypeFactory picks the artifact type from the message, and the stored
        // value is the bytes of the message's toString.
        SessionArtifactType artifactWithException = SessionArtifactTypeFactory.create(message);

        UserAnswer artifact = new UserAnswer(artifactWithException);
        artifact.setValue(message.toString().getBytes());

        return artifact;
    }

    public SessionArtifact createAuthArtifact(
            SessionArtifactType type,
            PublicKey userPublicKey,
            String value)
            throws Exception {
        // Only the ciphertext is stored; the IV travels inside it.
        byte[] cipherText = encryptWithIv(userPublicKey, value);
        UserAnswer artifact = new UserAnswer(type);
        artifact.setValue(cipherText);
        return artifact;
    }

    public SessionArtifact createCodeBlockArtifact(CodeBlockParams codeBlockParams) {
        CodeBlockArtifact codeBlockArtifact = new CodeBlockArtifact(
                SessionArtifactType.DATA_CODE_BLOCK_HASH
        );
        // The hash is kept as the Base64 string from the params, not decoded.
        codeBlockArtifact.setCodeBlockHash(codeBlockParams.getCodeBlockHashBase64());
        codeBlockArtifact.setCodeBlockId(codeBlockParams.getCodeBlockId());
        return codeBlockArtifact;
    }

    public SessionArtifact createIntegrityCodeArtifact(String name) {
        CodeBlockArtifact artifact = new CodeBlockArtifact(SessionArtifactType.INTEGRITY_CODE);
        // The name goes into the hash field, and no id is set.
        artifact.setCodeBlockHash(name);
        return artifact;
    }

    public SessionArtifact createRootArtifact() {
        return new SimpleArtifact(SessionArtifactType.INTEGRITY_ROOTED);
    }

    public SessionArtifact createScreenshotArtifact(Screenshot screenshot, List<Place> places) {
        ScreenshotArtifact artifact = new ScreenshotArtifact(SessionArtifactType.DATA_SCREENSHOT);
        artifact.setScreenshotWidth(screenshot.getWidth());
        artifact.setScreenshotHeight(screenshot.getHeight());
        artifact.setScreenshotData(screenshot.getBytes());

        // The list is copied into a new array, so later changes to the list do not reach the
        // artifact.
        artifact.setPlaces(places.toArray(new Place[0]));
        return artifact;
    }

    public SessionArtifact createSessionArtifact(SessionArtifactType type) {
        return new SessionArtifact(type);
    }
}
