package com.pelvenia.gateway.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.gateway.dto.MultiTenantClientActionType;
import com.pelvenia.gateway.dto.ResponseStatus;
import com.pelvenia.gateway.dto.ResponseStatusCode;
import com.pelvenia.gateway.dto.theme.ImageType;
import com.pelvenia.gateway.dto.theme.PsaTheme;
import com.pelvenia.gateway.dto.update.ClientUpdateTenantRequest;
import com.pelvenia.gateway.dto.update.ClientUpdateTenantResponse;
import com.pelvenia.gateway.proto.client.AbstractClientProtocolReceiverContext;
import com.pelvenia.gateway.proto.client.AbstractClientProtocolReceiverConverter;
import com.pelvenia.gateway.proto.client.AbstractClientProtocolSenderContext;
import com.pelvenia.gateway.proto.client.AbstractClientProtocolSenderConverter;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.pss.core.encryption.AESBouncyEncryption;
import com.pelvenia.pss.core.encryption.InitializationVectorServiceImpl;
import com.pelvenia.pss.core.encryption.RSAEncryption;
import com.pelvenia.pss.core.key.AESKeyGenerator;
import com.pelvenia.pss.core.key.KeyParams;
import com.pelvenia.pss.core.key.RSAKeyPairGenerator;

import org.junit.Test;

import java.security.KeyPair;

import javax.crypto.SecretKey;

/** A tenant update travels app -> gateway -> app through the gateway protocol's two converters. */
public class GatewayProtocolTest {

    private static final Gson GSON = new PsaGsonFactory().create();

    @Test
    public void updateRequestAndSignedThemedResponseRoundTripAndForgedSignatureIsRefused() throws Exception {
        KeyPair server = new RSAKeyPairGenerator().generateKeys(new KeyParams(0));
        SecretKey key = new AESKeyGenerator().generateKey(new KeyParams(0));
        AbstractClientProtocolSenderContext out = new AbstractClientProtocolSenderContext() {
            public SecretKey getSymmetricKey() {
                return key;
            }
        };
        out.setInstallationId("12");
        out.setAction(MultiTenantClientActionType.UPDATE_TENANT);
        out.setInitializationVector(new InitializationVectorServiceImpl().getIV());
        out.setPublicServerKey(server.getPublic());
        AbstractClientProtocolSenderConverter<AbstractClientProtocolSenderContext> sender =
                new AbstractClientProtocolSenderConverter<AbstractClientProtocolSenderContext>(new RSAEncryption(), new AESBouncyEncryption(), GSON) {
                };
        AbstractClientProtocolReceiverContext in = new AbstractClientProtocolReceiverContext() {
            public byte[] getServerPrivateKey() {
                return server.getPrivate().getEncoded();
            }
        };
        AbstractClientProtocolReceiverConverter<AbstractClientProtocolReceiverContext> receiver =
                new AbstractClientProtocolReceiverConverter<AbstractClientProtocolReceiverContext>(new RSAEncryption(), new AESBouncyEncryption(), GSON) {
                };

        ClientUpdateTenantRequest request = new ClientUpdateTenantRequest();
        request.setTenantId(42L);
        request.setAppExternalId("app-1");
        ClientActionRequestWrapper wire = sender.buildRequestMessage(request, out);
        ClientUpdateTenantRequest received = receiver.parseRequestMessage(wire, in);
        assertEquals(request, received);
        assertEquals(MultiTenantClientActionType.UPDATE_TENANT, in.getAction());
        assertEquals(Long.valueOf(12L), in.getInstallationId());

        ClientUpdateTenantResponse response = new ClientUpdateTenantResponse();
        response.setTenantName("Tenant 42");
        response.setTheme(GSON.fromJson("{\"logoImageType\":101,\"titleTextColor\":\"#112233\"}", PsaTheme.class));
        ClientActionResponseWrapper answer = receiver.buildResponseMessage(response, in);
        ClientUpdateTenantResponse read = sender.parseResponseMessage(answer, out, ClientUpdateTenantResponse.class);
        assertEquals("Tenant 42", read.getTenantName());
        assertEquals(ImageType.PNG, read.getTheme().getLogoImageType());
        assertEquals("#112233", read.getTheme().getTitleTextColor());
        assertNull("an unknown code reads as no value", GSON.fromJson("{\"logoImageType\":7}", PsaTheme.class).getLogoImageType());

        answer.getSignGateway()[3] ^= 1;
        try {
            sender.parseResponseMessage(answer, out, ClientUpdateTenantResponse.class);
            fail("a forged signature must be refused");
        } catch (ProtocolException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("ignature"));
        }
    }

    /** The gateway's refusal (status ERROR, no data, no signature) is not read as a result. */
    @Test
    public void responseWithNoDataAndNoSignatureIsRefused() {
        AbstractClientProtocolSenderConverter<AbstractClientProtocolSenderContext> sender =
                new AbstractClientProtocolSenderConverter<AbstractClientProtocolSenderContext>(new RSAEncryption(), new AESBouncyEncryption(), GSON) {
                };
        AbstractClientProtocolSenderContext out = new AbstractClientProtocolSenderContext() {
            public SecretKey getSymmetricKey() {
                return null;
            }
        };
        ClientActionResponseWrapper refusal = new ClientActionResponseWrapper(new ResponseStatus(ResponseStatusCode.ERROR, "refused"), null, null);
        try {
            sender.parseResponseMessage(refusal, out, ClientUpdateTenantResponse.class);
            fail("a response with nothing signed must be refused");
        } catch (ProtocolException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("ignature"));
        }
    }
}
