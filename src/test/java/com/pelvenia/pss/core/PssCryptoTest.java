package com.pelvenia.pss.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pelvenia.psa.dex.common.utils.steganography.AndroidBitmap;
import com.pelvenia.psa.dex.design.utils.BitmapUtils;
import com.pelvenia.pss.core.encryption.AESBouncyEncryption;
import com.pelvenia.pss.core.encryption.AESEncryption;
import com.pelvenia.pss.core.encryption.AsymmetricEncryptionParams;
import com.pelvenia.pss.core.encryption.DESEncryption;
import com.pelvenia.pss.core.encryption.EncryptionParams;
import com.pelvenia.pss.core.encryption.InitializationVectorServiceImpl;
import com.pelvenia.pss.core.encryption.RSAEncryption;
import com.pelvenia.pss.core.encryption.SymmetricEncryptionIVParams;
import com.pelvenia.pss.core.encryption.SymmetricEncryptionParams;
import com.pelvenia.pss.core.key.AESKeyGenerator;
import com.pelvenia.pss.core.key.CryptoAlgorithm;
import com.pelvenia.pss.core.key.DESKeyGenerator;
import com.pelvenia.pss.core.key.DHKeyExchange;
import com.pelvenia.pss.core.key.DHKeyPairGenerator;
import com.pelvenia.pss.core.key.DSAKeyPairGenerator;
import com.pelvenia.pss.core.key.ECDHBouncyKeyExchange;
import com.pelvenia.pss.core.key.ECDHBouncyKeyPairGenerator;
import com.pelvenia.pss.core.key.ECDSABouncyKeyPairGenerator;
import com.pelvenia.pss.core.key.KeyParams;
import com.pelvenia.pss.core.key.KeyUtils;
import com.pelvenia.pss.core.key.RSAKeyPairGenerator;
import com.pelvenia.pss.core.signature.ECDSABouncyMessageSignatureImpl;
import com.pelvenia.pss.core.signature.MessageSignature;
import com.pelvenia.pss.core.signature.SHA256WithDSAMessageSignatureImpl;
import com.pelvenia.pss.core.signature.SHA256WithRSABouncyMessageSignatureImpl;
import com.pelvenia.pss.core.watermark.Pixel;
import com.pelvenia.pss.core.watermark.Place;
import com.pelvenia.pss.core.watermark.Ssb4Decoder;
import com.pelvenia.pss.core.watermark.Ssb4Encoder;
import com.pelvenia.pss.core.watermark.WatermarkMessageServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;

import javax.crypto.SecretKey;

@RunWith(RobolectricTestRunner.class)
public class PssCryptoTest {

    private static final byte[] DATA = "transfer 100 EUR".getBytes(StandardCharsets.UTF_8);

    @Test
    public void symmetricEncryptionsRoundTripWithGeneratedKeys() throws Exception {
        SecretKey aesKey = new AESKeyGenerator().generateKey(new KeyParams(0));
        assertEquals(32, aesKey.getEncoded().length);
        byte[] aes = new AESEncryption().encrypt(new SymmetricEncryptionParams(DATA, aesKey));
        assertArrayEquals(DATA, new AESEncryption().decrypt(new SymmetricEncryptionParams(aes, aesKey)));

        byte[] iv = new InitializationVectorServiceImpl().getIV();
        AESBouncyEncryption gcm = new AESBouncyEncryption();
        byte[] sealed = gcm.encrypt(new SymmetricEncryptionIVParams(DATA, iv, aesKey));
        assertArrayEquals(DATA, gcm.decrypt(new SymmetricEncryptionIVParams(sealed, iv, aesKey)));
        sealed[0] ^= 1;
        try {
            gcm.decrypt(new SymmetricEncryptionIVParams(sealed, iv, aesKey));
            fail("tampered GCM data must not decrypt");
        } catch (GeneralSecurityException expected) {
        }

        SecretKey desKey = new DESKeyGenerator().generateKey(new KeyParams(CryptoAlgorithm.DES.getDefaultSize()));
        byte[] des = new DESEncryption().encrypt(new SymmetricEncryptionParams(DATA, desKey));
        assertArrayEquals(DATA, new DESEncryption().decrypt(new SymmetricEncryptionParams(des, desKey)));
    }

    @Test
    public void rsaEncryptsWithPublicKeyOnlyAndKeysSurviveBase64() throws Exception {
        KeyPair pair = new RSAKeyPairGenerator().generateKeys(new KeyParams(1024));
        RSAEncryption rsa = new RSAEncryption();
        byte[] sealed = rsa.encrypt(new AsymmetricEncryptionParams(DATA, pair.getPublic()));
        String privateB64 = KeyUtils.keyToBase64String(pair.getPrivate());
        assertArrayEquals(DATA, rsa.decrypt(new AsymmetricEncryptionParams(sealed,
                KeyUtils.base64StringToPrivateKey(privateB64, CryptoAlgorithm.RSA.name()))));
        try {
            rsa.encrypt(new AsymmetricEncryptionParams(DATA, pair.getPrivate()));
            fail("a private key must be refused for encryption");
        } catch (GeneralSecurityException e) {
            assertEquals("Invalid key for encryption", e.getMessage());
        }
        try {
            rsa.encrypt(new EncryptionParams(DATA));
            fail("symmetric-less params must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void keyAgreementGivesBothSidesTheSameSecretAndSignaturesCatchTampering() throws Exception {
        KeyPair a = new DHKeyPairGenerator().generateKeys(new KeyParams(512));
        KeyPair b = new DHKeyPairGenerator().generateKeys(new KeyParams(512));
        DHKeyExchange dh = new DHKeyExchange();
        assertArrayEquals(dh.generateSharedSecret(a.getPrivate(), b.getPublic()).getEncoded(),
                dh.generateSharedSecret(b.getPrivate(), a.getPublic()).getEncoded());

        KeyPair c = new ECDHBouncyKeyPairGenerator().generateKeys();
        KeyPair d = new ECDHBouncyKeyPairGenerator().generateKeys();
        ECDHBouncyKeyExchange ecdh = new ECDHBouncyKeyExchange();
        assertArrayEquals(ecdh.generateSharedSecret(c.getPrivate(), d.getPublic()).getEncoded(),
                ecdh.generateSharedSecret(d.getPrivate(), c.getPublic()).getEncoded());

        KeyPair signer = new ECDSABouncyKeyPairGenerator().generateKeys();
        ECDSABouncyMessageSignatureImpl ecdsa = new ECDSABouncyMessageSignatureImpl();
        byte[] signature = ecdsa.sign(DATA, signer.getPrivate());
        assertTrue(ecdsa.verify(DATA, signature, signer.getPublic()));
        assertFalse(ecdsa.verify("transfer 900 EUR".getBytes(StandardCharsets.UTF_8), signature, signer.getPublic()));
    }

    @Test
    public void dsaAndRsaKeyPairsSignWithTheirSignatureAndIvsAreFreshPerCall() throws Exception {
        KeyPair dsa = new DSAKeyPairGenerator().generateKeys(new KeyParams(0));
        assertEquals("DSA", dsa.getPublic().getAlgorithm());
        KeyPair rsa = new RSAKeyPairGenerator().generateKeys(new KeyParams(0));
        MessageSignature[] signatures = {new SHA256WithDSAMessageSignatureImpl(), new SHA256WithRSABouncyMessageSignatureImpl()};
        KeyPair[] pairs = {dsa, rsa};
        for (int i = 0; i < 2; i++) {
            byte[] signature = signatures[i].sign(DATA, pairs[i].getPrivate());
            assertTrue(signatures[i].verify(DATA, signature, pairs[i].getPublic()));
            assertFalse(signatures[i].verify("transfer 900 EUR".getBytes(StandardCharsets.UTF_8), signature, pairs[i].getPublic()));
        }

        InitializationVectorServiceImpl ivs = new InitializationVectorServiceImpl();
        byte[] iv = ivs.getIV();
        assertEquals(16, iv.length);
        assertFalse(java.util.Arrays.equals(iv, ivs.getIV()));
    }

    @Test
    public void watermarkEmbeddedInBitmapIsFoundOnlyWithItsMessage() throws Exception {
        WatermarkMessageServiceImpl messages = new WatermarkMessageServiceImpl();
        byte[] message = messages.build("enrol-1", 7L, "100.00", "LT01", "Bank");
        assertEquals(64, message.length);

        AndroidBitmap bitmap = new AndroidBitmap(Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888));
        assertTrue(new Ssb4Encoder(bitmap, message, 11).execute());

        Ssb4Decoder decoder = new Ssb4Decoder(bitmap, message, 11);
        decoder.execute();
        assertFalse(decoder.getEncodedBitsPositions().isEmpty());
        assertTrue(decoder.getWrongEncodedBitsPositions().isEmpty());

        Ssb4Decoder other = new Ssb4Decoder(bitmap, messages.build("enrol-1", 8L, "100.00", "LT01", "Bank"), 11);
        other.execute();
        assertFalse(other.getWrongEncodedBitsPositions().isEmpty());
    }

    @Test
    public void watermarkInAPlaceNarrowerThanABlockStaysInsideIt() throws Exception {
        byte[] message = new WatermarkMessageServiceImpl().build("enrol-1", 7L, "100.00", "LT01", "Bank");
        // 216x384 gives 2x2 blocks; the place is the bitmap's last column, one pixel wide.
        AndroidBitmap bitmap = new AndroidBitmap(Bitmap.createBitmap(216, 384, Bitmap.Config.ARGB_8888));
        Place place = new Place(215, 0, 216, 384);
        assertTrue(new Ssb4Encoder(bitmap, message, 11).execute(place));

        Ssb4Decoder decoder = new Ssb4Decoder(bitmap, message, 11);
        decoder.execute(place);
        assertTrue(decoder.getWrongEncodedBitsPositions().isEmpty());
        for (Pixel pixel : decoder.getEncodedBitsPositions()) {
            assertEquals(215, pixel.getX());
        }
    }

    @Test
    public void watermarkNoiseMovesBlueBothWays() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(128, 128, 128));
        BitmapUtils.generateNoise(bitmap, new Place(0, 0, 100, 100), 11, 10, 3);

        int raised = 0;
        int lowered = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                int blue = Color.blue(bitmap.getPixel(x, y));
                raised += blue == 131 ? 1 : 0;
                lowered += blue == 125 ? 1 : 0;
            }
        }
        assertTrue(raised > 0);
        assertTrue(lowered > 0);
    }
}
