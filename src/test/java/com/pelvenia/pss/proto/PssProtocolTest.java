package com.pelvenia.pss.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvenia.pss.core.encryption.AESBouncyEncryption;
import com.pelvenia.pss.core.encryption.InitializationVectorServiceImpl;
import com.pelvenia.pss.core.encryption.RSAEncryption;
import com.pelvenia.pss.core.key.AESKeyGenerator;
import com.pelvenia.pss.core.key.ECDHBouncyKeyExchange;
import com.pelvenia.pss.core.key.KeyParams;
import com.pelvenia.pss.core.key.RSAKeyPairGenerator;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.auth.ClientPrepareAuthRequest;
import com.pelvenia.pss.dto.wakeup.ClientWakeUpRequest;
import com.pelvenia.pss.dto.wakeup.ClientWakeUpResponse;
import com.pelvenia.pss.json.adapter.factory.EnumWithCodeTypeAdapterFactory;
import com.pelvenia.pss.proto.client.AbstractClientProtocolReceiverContext;
import com.pelvenia.pss.proto.client.AbstractClientProtocolReceiverConverter;
import com.pelvenia.pss.proto.client.AbstractClientProtocolSenderContext;
import com.pelvenia.pss.proto.client.AbstractClientProtocolSenderConverter;

import org.junit.Test;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.SecretKey;

/** A wake-up request travels client -> PSS -> client through both protocol converters. */
public class PssProtocolTest {

    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new EnumWithCodeTypeAdapterFactory()).create();

    static class Sender extends AbstractClientProtocolSenderContext {
        final KeyPair client;
        final PublicKey pss;

        Sender(KeyPair client, PublicKey pss) {
            this.client = client;
            this.pss = pss;
            setActionType(ClientActionType.WAKE_UP);
            setEnrollmentIdentifier("e1");
            setInstallationId("12");
        }

        public PrivateKey getPrvClient() {
            return client.getPrivate();
        }

        public PublicKey getPubPss() {
            return pss;
        }

        public PublicKey getPubSps() {
            return null;
        }
    }

    static class Receiver extends AbstractClientProtocolReceiverContext {
        final byte[] pssPrivate;

        Receiver(byte[] pssPrivate) {
            this.pssPrivate = pssPrivate;
        }

        protected byte[] getSessionSymmetricKey() {
            return null;
        }

        public byte[] getPssPrivateKey() {
            return pssPrivate;
        }
    }

    @Test
    public void wakeUpRequestAndSignedResponseRoundTripAndForgedSignatureIsRefused() throws Exception {
        KeyPair client = new RSAKeyPairGenerator().generateKeys(new KeyParams(0));
        KeyPair pss = new RSAKeyPairGenerator().generateKeys(new KeyParams(0));
        AbstractClientProtocolSenderConverter<Sender> sender = new AbstractClientProtocolSenderConverter<Sender>(
                new RSAEncryption(), new AESBouncyEncryption(), new InitializationVectorServiceImpl(), GSON) {
            protected String encodeBase64(byte[] data) {
                return Base64.getEncoder().encodeToString(data);
            }

            protected String generateNonce() {
                return "nonce-1";
            }
        };
        AbstractClientProtocolReceiverConverter<Receiver> receiver = new AbstractClientProtocolReceiverConverter<Receiver>(
                new RSAEncryption(), new AESBouncyEncryption(), new ECDHBouncyKeyExchange(), GSON) {
            protected byte[] decodeBase64(String data) {
                return Base64.getDecoder().decode(data);
            }
        };

        Sender out = new Sender(client, pss.getPublic());
        ClientWakeUpRequest request = new ClientWakeUpRequest();
        request.setSessionId(77L);
        ClientActionRequestWrapper wire = (ClientActionRequestWrapper) sender.buildRequestMessage(request, out);

        Receiver in = new Receiver(pss.getPrivate().getEncoded());
        ClientWakeUpRequest received = receiver.parseRequestMessage(wire, in);
        assertEquals(Long.valueOf(77L), received.getSessionId());
        assertEquals("nonce-1", received.getNoncePSA());
        assertEquals(ClientActionType.WAKE_UP, in.getClientActionType());
        assertEquals(Long.valueOf(12L), in.getInstallationId());

        ClientWakeUpResponse response = new ClientWakeUpResponse();
        response.setSessionEstimatedTimeout(30L);
        ClientActionResponseWrapper answer = receiver.buildResponseMessage(response, in);
        assertEquals(Long.valueOf(30L), sender.parseResponseMessage(answer, out, ClientWakeUpResponse.class).getSessionEstimatedTimeout());

        answer.getSignaturePSS()[5] ^= 1;
        try {
            sender.parseResponseMessage(answer, out, ClientWakeUpResponse.class);
            fail("a forged signature must be refused");
        } catch (ProtocolException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("signature"));
        }
    }

    /** Two requests on one context with a session key set are each sent under an IV and a nonce of their own. */
    @Test
    public void requestsOnOneSessionEachTakeTheirOwnIvAndNonce() throws Exception {
        KeyPair pss = new RSAKeyPairGenerator().generateKeys(new KeyParams(0));
        SecretKey session = new AESKeyGenerator().generateKey(new KeyParams(0));
        AbstractClientProtocolSenderConverter<Sender> sender = new AbstractClientProtocolSenderConverter<Sender>(
                new RSAEncryption(), new AESBouncyEncryption(), new InitializationVectorServiceImpl(), GSON) {
            protected String encodeBase64(byte[] data) {
                return Base64.getEncoder().encodeToString(data);
            }

            int nonces;

            protected String generateNonce() {
                return "nonce-" + ++nonces;
            }
        };
        AbstractClientProtocolReceiverConverter<Receiver> receiver = new AbstractClientProtocolReceiverConverter<Receiver>(
                new RSAEncryption(), new AESBouncyEncryption(), new ECDHBouncyKeyExchange(), GSON) {
            protected byte[] decodeBase64(String data) {
                return Base64.getDecoder().decode(data);
            }
        };
        Sender out = new Sender(pss, pss.getPublic()) {
            {
                setActionType(ClientActionType.PREPARE_AUTH);
                setSkSession(session);
            }
        };

        byte[][] ivs = new byte[2][];
        String[] nonces = new String[2];
        for (int i = 0; i < 2; i++) {
            Receiver in = new Receiver(pss.getPrivate().getEncoded()) {
                protected byte[] getSessionSymmetricKey() {
                    return session.getEncoded();
                }
            };
            nonces[i] = receiver.parseRequestMessage((ClientActionRequestWrapper) sender.buildRequestMessage(new ClientPrepareAuthRequest(), out), in).getNoncePSA();
            ivs[i] = in.getInitializationVector();
        }
        assertFalse(Arrays.equals(ivs[0], ivs[1]));
        assertEquals("nonce-2", nonces[1]);
    }
}
