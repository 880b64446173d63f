package stubs.bank;

import com.google.gson.Gson;
import com.pelvenia.gateway.dto.ClientActionRequest;
import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponse;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.gateway.dto.ResponseStatus;
import com.pelvenia.gateway.dto.ResponseStatusCode;
import com.pelvenia.gateway.dto.linking.ClientLinkTenantRequest;
import com.pelvenia.gateway.dto.linking.ClientLinkTenantResponse;
import com.pelvenia.gateway.dto.unlinking.ClientUnlinkTenantRequest;
import com.pelvenia.gateway.dto.unlinking.ClientUnlinkTenantResponse;
import com.pelvenia.gateway.dto.update.ClientUpdateTenantRequest;
import com.pelvenia.gateway.dto.update.ClientUpdateTenantResponse;
import com.pelvenia.gateway.proto.ProtocolException;
import com.pelvenia.gateway.proto.client.AbstractClientProtocolReceiverContext;
import com.pelvenia.gateway.proto.client.AbstractClientProtocolReceiverConverter;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.pss.core.encryption.AESBouncyEncryption;
import com.pelvenia.pss.core.encryption.RSAEncryption;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the tenant gateway, which can't be had here: its "app" action (POST, the body a
 * ClientActionRequestWrapper) read and answered through the protocol's own receiver converter. The
 * header is RSA-decrypted with this stand-in's private key, the body with the AES key and IV the
 * header carries; the answer is encrypted with them and signed. Its key pair is made when the class
 * loads: a host hands {@link #PUBLIC_KEY} to the SDK's ClientCrypto. The wire uses the protocol's
 * Gson (PsaGsonFactory: enums as their codes). It knows one tenant, {@link #DEMO_LINKING_CODE}; links
 * are kept per app external id. A request it cannot read is answered 400; a refused action
 * (unknown code, tenant not linked) has status ERROR.
 */
public final class GatewayEndpoints {

    public static final String DEMO_LINKING_CODE = "demo-tenant-code";
    public static final long DEMO_TENANT_ID = 1L;
    public static final String DEMO_TENANT_NAME = "Demo Bank";

    static final KeyPair KEYS = generateKeys();
    public static final String PUBLIC_KEY = Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    static final Gson GSON = new PsaGsonFactory().create();

    private GatewayEndpoints() {
    }

    private static KeyPair generateKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Context extends AbstractClientProtocolReceiverContext {
        @Override
        public byte[] getServerPrivateKey() {
            return KEYS.getPrivate().getEncoded();
        }
    }

    static final class Converter extends AbstractClientProtocolReceiverConverter<Context> {
        Converter() {
            super(new RSAEncryption(), new AESBouncyEncryption(), GSON);
        }
    }

    @SuppressWarnings("unchecked")
    static void register(BankServer server) {
        Map<String, Object> state = server.state();
        Map<String, Long> tenantIds = new HashMap<>();
        Map<Long, String> tenantNames = new HashMap<>();
        tenantIds.put(DEMO_LINKING_CODE, DEMO_TENANT_ID);
        tenantNames.put(DEMO_TENANT_ID, DEMO_TENANT_NAME);
        state.put("gatewayTenantIds", tenantIds);
        state.put("gatewayTenantNames", tenantNames);
        state.put("gatewayLinks", new HashSet<String>());
        Converter converter = new Converter();

        server.on("POST", "/app", (request, s) -> {
            Context context = new Context();
            ClientActionRequest action;
            try {
                action = converter.parseRequestMessage(GSON.fromJson(request.body, ClientActionRequestWrapper.class), context);
            } catch (ProtocolException | RuntimeException e) {
                return new BankServer.Response(400, GSON.toJson(new ClientActionResponseWrapper(
                        new ResponseStatus(ResponseStatusCode.ERROR, String.valueOf(e.getMessage())), null, null)));
            }
            Set<String> links = (Set<String>) s.get("gatewayLinks");
            ClientActionResponse answer = null;
            synchronized (links) {
                switch (context.getAction()) {
                    case LINK_TENANT: {
                        ClientLinkTenantRequest link = (ClientLinkTenantRequest) action;
                        Long id = ((Map<String, Long>) s.get("gatewayTenantIds")).get(link.getLinkingCode());
                        if (id != null) {
                            links.add(link.getAppExternalId() + "/" + id);
                            ClientLinkTenantResponse linked = new ClientLinkTenantResponse();
                            linked.setTenantId(id);
                            answer = linked;
                        }
                        break;
                    }
                    case UPDATE_TENANT: {
                        ClientUpdateTenantRequest update = (ClientUpdateTenantRequest) action;
                        if (links.contains(update.getAppExternalId() + "/" + update.getTenantId())) {
                            ClientUpdateTenantResponse updated = new ClientUpdateTenantResponse();
                            updated.setTenantName(((Map<Long, String>) s.get("gatewayTenantNames")).get(update.getTenantId()));
                            answer = updated;
                        }
                        break;
                    }
                    default: {
                        ClientUnlinkTenantRequest unlink = (ClientUnlinkTenantRequest) action;
                        if (links.remove(unlink.getAppExternalId() + "/" + unlink.getTenantId())) {
                            answer = new ClientUnlinkTenantResponse();
                        }
                    }
                }
            }
            if (answer == null) {
                return BankServer.Response.ok(GSON.toJson(new ClientActionResponseWrapper(
                        new ResponseStatus(ResponseStatusCode.ERROR, "refused"), null, null)));
            }
            try {
                answer.setNoncePSA(action.getNoncePSA());
                ClientActionResponseWrapper wrapper = converter.buildResponseMessage(answer, context);
                wrapper.setStatus(new ResponseStatus(ResponseStatusCode.SUCCESS));
                return BankServer.Response.ok(GSON.toJson(wrapper));
            } catch (ProtocolException e) {
                return new BankServer.Response(500, "{}");
            }
        });
    }
}
