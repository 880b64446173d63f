package stubs.bank;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvenia.pss.core.BouncyCastleProviderHolder;
import com.pelvenia.pss.core.key.BouncyCryptoAlgorithm;
import com.pelvenia.pss.core.key.ECDHBouncyKeyPairGenerator;
import com.pelvenia.pss.core.key.KeyUtils;
import com.pelvenia.pss.dto.auth.ClientPrepareAuthResponse;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep1Request;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep1Response;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep2Request;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep2Response;
import com.pelvenia.pss.core.encryption.AESBouncyEncryption;
import com.pelvenia.pss.core.encryption.RSAEncryption;
import com.pelvenia.pss.core.key.ECDHBouncyKeyExchange;
import com.pelvenia.pss.core.key.KeyParams;
import com.pelvenia.pss.core.key.RSAKeyPairGenerator;
import com.google.gson.JsonDeserializer;
import com.pelvenia.pss.dto.ClientActionCodeBlock;
import com.pelvenia.pss.dto.ClientActionRequest;
import com.pelvenia.pss.dto.SessionArtifact;
import com.pelvenia.pss.dto.commit.ClientCommitAuthRequest;
import com.pelvenia.pss.dto.commit.ClientCommitAuthResponse;
import com.pelvenia.pss.dto.commit.CodeBlockArtifact;
import com.pelvenia.pss.dto.commit.UserAnswer;
import com.pelvenia.pss.dto.SessionArtifactType;
import com.pelvenia.pss.core.encryption.AsymmetricEncryptionParams;
import com.pelvenia.pss.dto.update.ClientUpdateCodeResponse;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.ResponseStatus;
import com.pelvenia.pss.dto.ResponseStatusCode;
import com.pelvenia.pss.dto.codeblock.CodeBlockDataType;
import com.pelvenia.pss.dto.enroll.ClientCommitEnrollmentRequest;
import com.pelvenia.pss.dto.enroll.ClientCommitEnrollmentResponse;
import com.pelvenia.pss.dto.enroll.ClientPrepareEnrollmentResponse;
import com.pelvenia.pss.dto.wakeup.ClientWakeUpRequest;
import com.pelvenia.pss.dto.wakeup.ClientWakeUpResponse;
import com.pelvenia.pss.json.adapter.factory.EnumWithCodeTypeAdapterFactory;
import com.pelvenia.pss.proto.ProtocolException;
import com.pelvenia.pss.proto.client.AbstractClientProtocolReceiverContext;
import com.pelvenia.pss.proto.client.AbstractClientProtocolReceiverConverter;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the security SDK's server (PSS, PsaManager.getPssServerUrl), which can't be had here
 * (README, "Stand-ins"). It answers the SDK's actions ("pss-service/rest/actions", POST) through the
 * protocol's own converters: the header opens with this server's private key, the answer is
 * encrypted with the client's key and signed. Its key pair is made when it first starts; the public
 * key goes to the setting {@link #PUB_PSS_PROPERTY}. PREPARE_ENROLLMENT answers the enrolment code
 * block, COMMIT_ENROLLMENT with the client's public key records the device (a commit without one,
 * the code block's error report, is refused); HANDSHAKE_STEP1/2 exchange keys (ECDH) with an
 * enrolled device and give the session key, PREPARE_AUTH in that session answers the authorisation
 * code block of the bank's pending operation the device woke up for (its controller, the details it
 * shows and the session's start and timeout), COMMIT_AUTH takes the user's answer to it (a PIN,
 * sealed to this server's key, must be the operation's; a card's details are kept on it; a cancel
 * or the client's error report ends it); WAKE_UP answers the wake-up code block and
 * UPDATE_CODE the next change to the client's code blocks, both for an enrolment that was committed
 * only. State: "pssCodeBlocks" (the published code blocks), "pssSessions" (enrolment id -> the
 * session it woke up for), "pssDevices" (enrolled devices' keys and their last key exchange), "pssEnrollments" (enrolment id ->
 * "prepared" or "enrolled"), "pssInstallations" (installation -> number), "pssOperations" (session
 * id -> the bank's operation waiting for authorisation, put there by the bank).
 */
public final class PssEndpoints {

    /** The setting the app reads the server's public key from (config3.ConfigFactory). */
    public static final String PUB_PSS_PROPERTY = "mockup.pss.pubPss";
    /** How long a session the server opens on wake-up lasts, in seconds. */
    static final long SESSION_TIMEOUT = 120L;

    /** The protocol's JSON; a request's artifacts that name a code block are read as such. */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new EnumWithCodeTypeAdapterFactory())
            .registerTypeAdapter(SessionArtifact.class, (JsonDeserializer<SessionArtifact>) (json, type, context) ->
                    json.getAsJsonObject().has("codeBlockId") ? context.deserialize(json, CodeBlockArtifact.class)
                            : json.getAsJsonObject().has("value") ? context.deserialize(json, UserAnswer.class) : null)
            .create();
    /** This server's private key; a setting too, so every test sandbox of the process shares the pair. */
    private static final String PRV_PSS_PROPERTY = "mockup.pss.prvPss";

    /**
     * The key pair the device's secrets are sealed to in its storage: the enrolment seals them to
     * the public key, the wake-up opens them with the private one and seals them again.
     */
    private static KeyPair storage;

    private PssEndpoints() {
    }

    static synchronized void register(BankServer server) {
        if (System.getProperty(PRV_PSS_PROPERTY) == null) {
            try {
                // The client seals its request header (enrolment id, IV, its AES key as JSON) with
                // this key in one RSA block: 4096 bits hold it, 2048 do not.
                KeyPair keys = new RSAKeyPairGenerator().generateKeys(new KeyParams(4096));
                System.setProperty(PUB_PSS_PROPERTY, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
                System.setProperty(PRV_PSS_PROPERTY, Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        server.state().put("pssEnrollments", new ConcurrentHashMap<String, String>());
        server.state().put("pssInstallations", new ConcurrentHashMap<String, Long>());
        server.state().put("pssSessions", new ConcurrentHashMap<String, Long>());
        server.state().put("pssDevices", new ConcurrentHashMap<String, Device>());
        server.state().put("pssOperations", new ConcurrentHashMap<Long, Operation>());
        if (storage == null) {
            try {
                storage = new RSAKeyPairGenerator().generateKeys(new KeyParams(0));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        String storagePublic = Base64.getEncoder().encodeToString(storage.getPublic().getEncoded());
        String storagePrivate = Base64.getEncoder().encodeToString(storage.getPrivate().getEncoded());
        Map<String, ClientActionCodeBlock> published = new LinkedHashMap<>();
        published.put("ENROLLMENT", codeBlock("ENROLLMENT", "pubStorageInitial", storagePublic));
        published.put("WAKEUP", codeBlock("WAKEUP", "prvStorageCurrent", storagePrivate, "pubStorageNext", storagePublic));
        published.put("AUTH_OK", codeBlock("AUTH_OK"));
        server.state().put("pssCodeBlocks", published);
        server.on("POST", ".*/pss-service/rest/actions/?", PssEndpoints::action);
    }

    /** The server's public key, as the SDK's enrolment data carries it. */
    public static String publicKey() {
        return System.getProperty(PUB_PSS_PROPERTY);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response action(BankServer.Request request, Map<String, Object> state) {
        Map<String, Long> installations = (Map<String, Long>) state.get("pssInstallations");
        Map<String, String> enrollments = (Map<String, String>) state.get("pssEnrollments");
        Map<String, Device> devices = (Map<String, Device>) state.get("pssDevices");
        Receiver context = new Receiver(Base64.getDecoder().decode(System.getProperty(PRV_PSS_PROPERTY)));
        AbstractClientProtocolReceiverConverter<Receiver> converter = new AbstractClientProtocolReceiverConverter<Receiver>(
                new RSAEncryption(), new AESBouncyEncryption(), new ECDHBouncyKeyExchange(), GSON) {
            protected byte[] decodeBase64(String data) {
                return Base64.getDecoder().decode(data);
            }

            protected Long parseInstallationID(String installation) {
                return installations.computeIfAbsent(String.valueOf(installation), k -> installations.size() + 1L);
            }

            protected void onEnrollmentIdentifierChange(String enrollmentId, Receiver receiver) {
                super.onEnrollmentIdentifierChange(enrollmentId, receiver);
                receiver.device = devices.get(String.valueOf(enrollmentId));
                if (receiver.device != null) {
                    receiver.setPsaPublicKey(receiver.device.pubClient);
                    receiver.setPsaPublicDhKey(receiver.device.psaDh);
                    if (receiver.device.pssDh != null) {
                        receiver.setPssPublicDhKey(receiver.device.pssDh.getPublic().getEncoded());
                        receiver.setPssPrivateDhKey(receiver.device.pssDh.getPrivate().getEncoded());
                    }
                }
            }
        };
        try {
            ClientActionRequestWrapper wrapper = GSON.fromJson(request.body, ClientActionRequestWrapper.class);
            ClientActionRequest body = converter.parseRequestMessage(wrapper, context);
            Map<String, ClientActionCodeBlock> published = (Map<String, ClientActionCodeBlock>) state.get("pssCodeBlocks");
            String enrollmentId = context.getEnrollmentIdentifier();
            ClientActionResponse response;
            ClientActionType type = context.getClientActionType();
            if (type == ClientActionType.PREPARE_ENROLLMENT) {
                enrollments.put(enrollmentId, "prepared");
                response = new ClientPrepareEnrollmentResponse();
                response.setActionCodeBlock(published.get("ENROLLMENT"));
            } else if (type == ClientActionType.COMMIT_ENROLLMENT && "prepared".equals(enrollments.get(enrollmentId))
                    && ((ClientCommitEnrollmentRequest) body).getPubClient() != null) {
                enrollments.put(enrollmentId, "enrolled");
                devices.put(enrollmentId, new Device(((ClientCommitEnrollmentRequest) body).getPubClient()));
                response = new ClientCommitEnrollmentResponse();
            } else if (type == ClientActionType.WAKE_UP && "enrolled".equals(enrollments.get(enrollmentId))) {
                ClientWakeUpResponse wakeUp = new ClientWakeUpResponse();
                wakeUp.setSessionEstimatedTimeout(SESSION_TIMEOUT);
                wakeUp.setActionCodeBlock(published.get("WAKEUP"));
                ((Map<String, Long>) state.get("pssSessions")).put(enrollmentId, ((ClientWakeUpRequest) body).getSessionId());
                response = wakeUp;
            } else if (type == ClientActionType.HANDSHAKE_STEP1 && context.device != null) {
                // A new key exchange: the client's half from the request, this server's half made now.
                context.device.psaDh = ((ClientHandshakeStep1Request) body).getPubPSADH();
                context.device.pssDh = new ECDHBouncyKeyPairGenerator().generateKeys();
                context.device.session = null;
                context.setPsaPublicDhKey(context.device.psaDh);
                context.setPssPublicDhKey(context.device.pssDh.getPublic().getEncoded());
                context.setPssPrivateDhKey(context.device.pssDh.getPrivate().getEncoded());
                response = new ClientHandshakeStep1Response();
            } else if (type == ClientActionType.HANDSHAKE_STEP2 && context.device != null && context.device.pssDh != null
                    && Arrays.equals(((ClientHandshakeStep2Request) body).getPubPSSDH(), context.device.pssDh.getPublic().getEncoded())) {
                // The request opened with the shared secret: it is the session's key from now on.
                context.device.session = new ECDHBouncyKeyExchange().generateSharedSecret(context.device.pssDh.getPrivate(),
                        KeyUtils.bytesToPublicKey(context.device.psaDh, BouncyCryptoAlgorithm.ELLIPTIC_CURVE_DIFFIE_HELLMAN.getName(),
                                BouncyCastleProviderHolder.getInstance())).getEncoded();
                response = new ClientHandshakeStep2Response();
            } else if (type == ClientActionType.PREPARE_AUTH && context.device != null && context.device.session != null
                    && pending(enrollmentId, state) != null) {
                context.device.authorisations++;
                response = new ClientPrepareAuthResponse();
                response.setActionCodeBlock(pending(enrollmentId, state).codeBlock());
            } else if (type == ClientActionType.COMMIT_AUTH && context.device != null && context.device.session != null
                    && pending(enrollmentId, state) != null) {
                Operation operation = pending(enrollmentId, state);
                operation.status = answer(operation, (ClientCommitAuthRequest) body);
                response = new ClientCommitAuthResponse();
                if ("refused".equals(operation.status)) {
                    // Answered in full, so the client reads the refusal from the status it can check.
                    ClientActionResponseWrapper refusal = converter.buildResponseMessage(response, context);
                    refusal.setStatus(new ResponseStatus(ResponseStatusCode.ERROR, "The PIN is incorrect."));
                    return BankServer.Response.ok(GSON.toJson(refusal));
                }
            } else if (type == ClientActionType.UPDATE_CODE && "enrolled".equals(enrollments.get(enrollmentId))) {
                response = new ClientUpdateCodeResponse();
                response.setActionCodeBlock(nextUpdate(body.getArtifacts(), published));
            } else {
                return refused(ResponseStatusCode.ERROR, "Action " + type + " is not allowed for this enrolment.");
            }
            ClientActionResponseWrapper answer = converter.buildResponseMessage(response, context);
            answer.setStatus(new ResponseStatus(ResponseStatusCode.SUCCESS));
            return BankServer.Response.ok(GSON.toJson(answer));
        } catch (ProtocolException | GeneralSecurityException | RuntimeException e) {
            return refused(ResponseStatusCode.ERROR, String.valueOf(e.getMessage()));
        }
    }

    /** The bank's operation still waiting for the session this enrolment woke up for, or null. */
    @SuppressWarnings("unchecked")
    private static Operation pending(String enrollmentId, Map<String, Object> state) {
        Long session = ((Map<String, Long>) state.get("pssSessions")).get(enrollmentId);
        Operation operation = session == null ? null : ((Map<Long, Operation>) state.get("pssOperations")).get(session);
        return operation != null && "pending".equals(operation.status) ? operation : null;
    }

    /**
     * The operation's state after the client's answer: a PIN (sealed to this server's key with its
     * IV as "pin:iv") authorises it when it is the operation's and refuses it otherwise; a card's
     * details (sealed the same way) are kept on the operation and authorise it; any other
     * result (OK, TAN, biometric) authorises it; a cancel cancels it; an answer with no result, the
     * client's error report, fails it.
     */
    private static String answer(Operation operation, ClientCommitAuthRequest request) throws GeneralSecurityException {
        for (SessionArtifact artifact : request.getArtifacts() == null ? new SessionArtifact[0] : request.getArtifacts()) {
            if (!(artifact instanceof UserAnswer)) {
                continue;
            }
            SessionArtifactType type = artifact.getType();
            if (type == SessionArtifactType.RESULT_CANCEL) {
                return "cancelled";
            } else if (type == SessionArtifactType.RESULT_PIN) {
                return unsealed((UserAnswer) artifact).equals(operation.pin) ? "authorised" : "refused";
            } else if (type == SessionArtifactType.RESULT_PAYMENT_CARD) {
                operation.card = unsealed((UserAnswer) artifact);
                return "authorised";
            } else if (type.name().startsWith("RESULT_")) {
                return "authorised";
            }
        }
        return "failed";
    }

    /** An answer sealed to this server's key with its IV ("value:iv"), without the IV. */
    private static String unsealed(UserAnswer answer) throws GeneralSecurityException {
        String sealed = new String(new RSAEncryption().decrypt(new AsymmetricEncryptionParams(answer.getValue(),
                KeyUtils.base64StringToPrivateKey(System.getProperty(PRV_PSS_PROPERTY), "RSA"))), StandardCharsets.UTF_8);
        return sealed.substring(0, sealed.lastIndexOf(':'));
    }

    /**
     * One step of a code update: the first published block the client lacks or holds in another
     * form, else a removal (no body, lifetime -1) of a block it holds that is no longer published,
     * else nothing (the client is up to date).
     */
    private static ClientActionCodeBlock nextUpdate(SessionArtifact[] artifacts, Map<String, ClientActionCodeBlock> published) {
        Map<String, String> held = new LinkedHashMap<>();
        for (SessionArtifact artifact : artifacts == null ? new SessionArtifact[0] : artifacts) {
            if (artifact instanceof CodeBlockArtifact) {
                held.put(((CodeBlockArtifact) artifact).getCodeBlockId(), ((CodeBlockArtifact) artifact).getCodeBlockHash());
            }
        }
        for (ClientActionCodeBlock block : published.values()) {
            if (!hash(block.getBody()).equals(held.get(block.getId()))) {
                return block;
            }
        }
        for (String id : held.keySet()) {
            boolean kept = false;
            for (ClientActionCodeBlock block : published.values()) {
                kept |= block.getId().equals(id);
            }
            if (!kept) {
                return new ClientActionCodeBlock(id, null, null, -1);
            }
        }
        return null;
    }

    private static String hash(byte[] body) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(body));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A code block the SDK builds at run time (JSON): the controller to run and its config values. */
    private static ClientActionCodeBlock codeBlock(String controller, String... keys) {
        Map<String, String> config = new LinkedHashMap<>();
        config.put("codeBlockType", controller);
        config.put("seed", UUID.randomUUID().toString());
        // The key the device's secrets are also sealed to for this server's signing service.
        config.put("pubSPS", publicKey());
        for (int i = 0; i + 1 < keys.length; i += 2) {
            config.put(keys[i], keys[i + 1]);
        }
        byte[] body = GSON.toJson(config).getBytes(StandardCharsets.UTF_8);
        return new ClientActionCodeBlock(UUID.randomUUID().toString(), body, CodeBlockDataType.JSON, 300);
    }

    private static BankServer.Response refused(ResponseStatusCode code, String message) {
        ClientActionResponseWrapper answer = new ClientActionResponseWrapper();
        answer.setStatus(new ResponseStatus(code, message));
        return new BankServer.Response(400, GSON.toJson(answer));
    }

    /**
     * An operation of the bank's waiting for the user's authorisation: the code block that asks for
     * it (AUTH_PIN, AUTH_OK, AUTH_PIN_TAN, AUTH_BIOMETRIC_OK, PAYMENT_CARD), the user's PIN, the details
     * its page shows (argCreditorBank, argCreditorAccount, argAmount, argAmountCurrency, argGuiHeader,
     * argGuiText, ...) and its state: "pending", then "authorised", "refused", "cancelled" or "failed".
     */
    public static final class Operation {
        final String codeBlockType;
        final String pin;
        final Map<String, String> details;
        public volatile String status = "pending";
        /** The card's details the user entered (PAYMENT_CARD): number:month:year:code:holder. */
        public volatile String card;

        public Operation(String codeBlockType, String pin, Map<String, String> details) {
            this.codeBlockType = codeBlockType;
            this.pin = pin;
            this.details = details;
        }

        /** Its code block: the details, and the session's start (now) and timeout. */
        ClientActionCodeBlock codeBlock() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            List<String> keys = new ArrayList<>();
            details.forEach((key, value) -> {
                keys.add(key);
                keys.add(value);
            });
            keys.addAll(Arrays.asList("sessionStarted", format.format(new Date()), "sessionTimeout", String.valueOf(SESSION_TIMEOUT)));
            return PssEndpoints.codeBlock(codeBlockType, keys.toArray(new String[0]));
        }
    }

    /** An enrolled device: its public key, the last key exchange and the session it gave. */
    static final class Device {
        final byte[] pubClient;
        byte[] psaDh;
        KeyPair pssDh;
        byte[] session;
        int authorisations;

        Device(byte[] pubClient) {
            this.pubClient = pubClient;
        }
    }

    /** One request's protocol context: this server's private key and the device's keys. */
    private static final class Receiver extends AbstractClientProtocolReceiverContext {
        private final byte[] pssPrivate;
        Device device;

        Receiver(byte[] pssPrivate) {
            this.pssPrivate = pssPrivate;
        }

        protected byte[] getSessionSymmetricKey() {
            return device == null ? null : device.session;
        }

        public byte[] getPssPrivateKey() {
            return pssPrivate;
        }
    }
}
