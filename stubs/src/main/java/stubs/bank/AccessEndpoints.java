package stubs.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in endpoints of the bank's access services (README, "Stand-ins"): the sign-in grants the
 * app's AuthRepository sends to "token" ("password_otp" with an optional two-factor code,
 * "pincode" for a device's PIN, "one_time_login"; the others go on to {@link CoreEndpoints}),
 * setting a device's PIN ("v1/User/pin"), changing the password ("v1/User/changepassword"),
 * restoring access ("v2/users/password/restore"), asking for a two-factor reset, an e-mail or
 * phone change ("v1/user/ChangePersonalData", confirmed by a code), and the two-factor settings' mode change
 * and confirmation ("v1/user/settings/2fa/mode", ".../confirm") with the authenticator's
 * time-based code ("v1/user/settings/2fa").
 * State: "pins" (deviceId -> login and PIN), "otpCodes" (login -> the code that login's second
 * factor expects; a login without one needs none), "oneTimeTokens" (token -> login),
 * {@link #SCA_ENROLMENT_NEEDED} (logins whose sign-in must first link an SCA device: their right code is
 * answered "sca_change_need_enrollment" until {@link ScaEndpoints} links one to them).
 */
public final class AccessEndpoints {

    /** State key: the e-mail each login changed its own to (login -> e-mail; v1/User's "email"). */
    public static final String EMAILS = "emails";

    /** State key: the logins that must link an SCA device before their sign-in goes on. */
    public static final String SCA_ENROLMENT_NEEDED = "scaEnrolmentNeeded";

    private AccessEndpoints() {
    }

    static void register(BankServer server) {
        Map<String, Object> state = server.state();
        state.put("pins", new HashMap<String, String[]>());
        state.put("otpCodes", new HashMap<String, String>());
        state.put("oneTimeTokens", new HashMap<String, String>());
        state.put(SCA_ENROLMENT_NEEDED, new HashSet<String>());
        state.put("restores", new HashMap<String, String>());
        state.put("restoreQuestions", new HashMap<String, Map<String, String>>());
        state.put("restoreCodes", new HashMap<String, String>());
        state.put("twoFactorResets", new ArrayList<String>());
        state.put("contactChanges", new HashMap<String, String[]>());

        server.on("POST", "/token", AccessEndpoints::token);
        server.on("PUT", "(?i)/v1/user/pin/?", AccessEndpoints::setPin);
        server.on("POST", "(?i)/v1/user/changepassword/?", AccessEndpoints::changePassword);
        server.on("POST", "(?i)/v2/users/password/restore/?", AccessEndpoints::startRestore);
        server.on("POST", "(?i)/v2/users/password/restore/[^/]+/answer/?", AccessEndpoints::answerRestore);
        server.on("POST", "(?i)/v2/users/password/restore/[^/]+/confirm/?", AccessEndpoints::confirmRestore);
        server.on("POST", "(?i)/v1/user/resettwofactor/?", AccessEndpoints::resetTwoFactor);
        server.on("POST", "(?i)/v1/user/changepersonaldata/?", AccessEndpoints::changePersonalData);
        state.put("twoFactorCodes", new HashMap<String, String[]>());
        state.put("twoFactorModes", new HashMap<String, String>());
        server.on("POST", "(?i)/v1/user/settings/2fa/mode/?", AccessEndpoints::changeTwoFactorMode);
        server.on("POST", "(?i)/v1/user/settings/2fa/confirm/?", AccessEndpoints::confirmTwoFactor);
        state.put("authenticatorSecrets", new HashMap<String, String>());
        server.on("PUT", "(?i)/v1/user/settings/2fa/?", AccessEndpoints::checkAuthenticatorCode);
    }

    /**
     * The two-factor mode ("v1/user/settings/2fa/mode"): "Smart" and "EveryTime" are set at once
     * (kept in "twoFactorModes", login -> mode); "Disabled" first answers a session whose code is
     * kept in "twoFactorCodes" (sessionId -> login, purpose, code), then, sent again with that
     * session and code, turns every authenticator off (HomeProfileEndpoints.TWO_FACTOR).
     */
    @SuppressWarnings("unchecked")
    private static BankServer.Response changeTwoFactorMode(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return unauthorized();
        }
        JsonObject body = request.json().getAsJsonObject();
        String mode = text(body, "mode");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", 0);
        answer.put("errorMsgs", List.of());
        if ("Smart".equals(mode) || "EveryTime".equals(mode)) {
            ((Map<String, String>) state.get("twoFactorModes")).put(account.login, mode);
            return BankServer.Response.ok(answer);
        }
        if (!"Disabled".equals(mode)) {
            return messages("The mode is unknown.");
        }
        String sessionId = text(body, "sessionId");
        if (sessionId == null) {
            answer.put("sessionId", twoFactorSession(account.login, mode, state));
            return BankServer.Response.ok(answer);
        }
        String refused = useTwoFactorCode(account.login, mode, sessionId, text(body, "confirmationCode"), state);
        if (refused != null) {
            return messages(refused);
        }
        HomeProfileEndpoints.twoFactor(state).replaceAll((type, on) -> false);
        ((Map<String, String>) state.get("twoFactorModes")).put(account.login, mode);
        return BankServer.Response.ok(answer);
    }

    /**
     * Turning an authenticator on ("v1/user/settings/2fa/confirm"): without a confirmation the
     * answer is "code sent" (error code 20127 with the session); with the session's code the
     * authenticator named by "Type" becomes the only one on. Google Authenticator gets its secret
     * (base32, kept in "authenticatorSecrets", login -> secret).
     */
    @SuppressWarnings("unchecked")
    private static BankServer.Response confirmTwoFactor(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return unauthorized();
        }
        JsonObject body = request.json().getAsJsonObject();
        String type = text(body, "Type");
        Map<String, Boolean> types = HomeProfileEndpoints.twoFactor(state);
        if (type == null || !List.of("SmsAuthenticator", "GoogleAuthenticator", "PushAuthenticator").contains(type)) {
            return messages("The authenticator is unknown.");
        }
        if (!body.has("Confirmation")) {
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("errorCode", 20127);
            sent.put("errorMsgs", List.of("Enter the code sent to you."));
            sent.put("confirmationSessionId", twoFactorSession(account.login, type, state));
            return new BankServer.Response(400, BankServer.GSON.toJson(sent));
        }
        JsonObject confirmation = body.getAsJsonObject("Confirmation");
        String refused = useTwoFactorCode(account.login, type, text(confirmation, "SessionId"), text(confirmation, "Code"), state);
        if (refused != null) {
            return messages(refused);
        }
        types.replaceAll((each, on) -> false);
        types.put(type, true);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", 0);
        answer.put("errorMsgs", List.of());
        if ("GoogleAuthenticator".equals(type)) {
            StringBuilder secret = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 16; i++) {
                secret.append(BASE32.charAt(random.nextInt(32)));
            }
            ((Map<String, String>) state.get("authenticatorSecrets")).put(account.login, secret.toString());
            answer.put("authIdentity", secret.toString());
        }
        return BankServer.Response.ok(answer);
    }

    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /**
     * The authenticator's code ("v1/user/settings/2fa", PUT with "Type" and "Code"): accepted when it
     * is the time-based code (RFC 6238: HMAC-SHA1, 30-second steps, six digits) of the login's secret
     * for this step or the one before or after.
     */
    @SuppressWarnings("unchecked")
    private static BankServer.Response checkAuthenticatorCode(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return unauthorized();
        }
        JsonObject body = request.json().getAsJsonObject();
        String secret = ((Map<String, String>) state.get("authenticatorSecrets")).get(account.login);
        if (secret == null || !"GoogleAuthenticator".equals(text(body, "Type"))) {
            return messages("The authenticator is not set up.");
        }
        long step = System.currentTimeMillis() / 30000L;
        for (long each = step - 1; each <= step + 1; each++) {
            if (timeBasedCode(secret, each).equals(text(body, "Code"))) {
                return new BankServer.Response(200, "");
            }
        }
        return messages("The code is incorrect.");
    }

    private static String timeBasedCode(String secret, long step) {
        byte[] key = new byte[secret.length() * 5 / 8];
        int buffer = 0;
        int bits = 0;
        int at = 0;
        for (char c : secret.toCharArray()) {
            buffer = (buffer << 5) | BASE32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                key[at++] = (byte) (buffer >> bits);
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff;
            return String.format(Locale.ROOT, "%06d", binary % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static String twoFactorSession(String login, String purpose, Map<String, Object> state) {
        String sessionId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
        ((Map<String, String[]>) state.get("twoFactorCodes")).put(sessionId, new String[]{login, purpose, code});
        return sessionId;
    }

    /** Null when the session is this login's for this purpose and the code is its code (the session is then used up). */
    @SuppressWarnings("unchecked")
    private static String useTwoFactorCode(String login, String purpose, String sessionId, String code, Map<String, Object> state) {
        Map<String, String[]> codes = (Map<String, String[]>) state.get("twoFactorCodes");
        String[] session = sessionId == null ? null : codes.get(sessionId);
        if (session == null || !session[0].equals(login) || !session[1].equals(purpose)) {
            return "The confirmation session has expired.";
        }
        if (!session[2].equals(code)) {
            return "The code is incorrect.";
        }
        codes.remove(sessionId);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response token(BankServer.Request request, Map<String, Object> state) {
        Map<String, String> form = CoreEndpoints.form(request.body);
        Map<String, CoreEndpoints.Account> users = (Map<String, CoreEndpoints.Account>) state.get("users");
        String grant = String.valueOf(form.get("grant_type"));
        switch (grant) {
            case "password_otp": {
                CoreEndpoints.Account account = users.get(form.get("username"));
                if (account == null || !account.password.equals(form.get("password"))) {
                    return error("invalid_grant", "The user name or password is incorrect.");
                }
                String expected = ((Map<String, String>) state.get("otpCodes")).get(account.login);
                // A second factor by the SCA device is its approval of the login's confirmation session.
                boolean approved = "StrongCustomerAuthenticator".equals(form.get("type_2fa"))
                        && form.get("confirmation_session_id") != null && ScaEndpoints.approved(state, form.get("confirmation_session_id"));
                if (expected != null && form.get("otpcode") == null && !approved) {
                    return secondFactor(account, form.get("type_2fa"), state);
                }
                if (expected != null && !approved && !expected.equals(form.get("otpcode"))) {
                    return error("otp_code_invalid", "The code is incorrect.");
                }
                if (((Set<String>) state.get(SCA_ENROLMENT_NEEDED)).contains(account.login)
                        && !((Map<String, String>) state.get("scaDevices")).containsValue(account.login)) {
                    return error("sca_change_need_enrollment", "Link this device for strong authentication first.");
                }
                return issue(account.login, state);
            }
            case "pincode": {
                String[] pin = ((Map<String, String[]>) state.get("pins")).get(form.get("deviceId"));
                // The app sends the user's id (v1/User "id", the account's wallet id) with the PIN.
                CoreEndpoints.Account owner = pin == null ? null : ((Map<String, CoreEndpoints.Account>) state.get("users")).get(pin[0]);
                if (owner == null || !owner.walletId.equals(form.get("userId")) || !pin[1].equals(form.get("pin"))) {
                    return error("invalid_grant", "The PIN is incorrect.");
                }
                return issue(pin[0], state);
            }
            case "one_time_login": {
                String login = ((Map<String, String>) state.get("oneTimeTokens"))
                        .remove(String.valueOf(form.get("one_time_login_token")));
                return login == null ? error("invalid_grant", "The link has expired.") : issue(login, state);
            }
            default:
                return CoreEndpoints.token(request, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response setPin(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return unauthorized();
        }
        JsonObject body = request.json().getAsJsonObject();
        String pin = text(body, "pinCode");
        if (pin == null || pin.isEmpty() || !pin.equals(text(body, "confirmPinCode")) || text(body, "deviceId") == null) {
            return messages("The PIN codes do not match.");
        }
        ((Map<String, String[]>) state.get("pins")).put(text(body, "deviceId"), new String[]{account.login, pin});
        return new BankServer.Response(200, "");
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response changePassword(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return unauthorized();
        }
        JsonObject body = request.json().getAsJsonObject();
        String newPassword = text(body, "newPassword");
        if (!account.password.equals(text(body, "oldPassword"))) {
            return messages("The current password is incorrect.");
        }
        if (newPassword == null || newPassword.isEmpty() || !newPassword.equals(text(body, "confirmPassword"))) {
            return messages("The new passwords do not match.");
        }
        CoreEndpoints.Account changed = account.withPassword(newPassword);
        ((Map<String, CoreEndpoints.Account>) state.get("users")).put(account.login, changed);
        if (body.has("needResetPinCodes") && body.get("needResetPinCodes").getAsBoolean()) {
            ((Map<String, String[]>) state.get("pins")).values().removeIf(pin -> pin[0].equals(account.login));
        }
        return new BankServer.Response(200, "");
    }

    /**
     * A new e-mail or phone ("v1/user/ChangePersonalData") with the account's password: opens a
     * confirmation session in "contactChanges" (sessionId -> login, the new contact and the six-digit
     * code "sent" to it) and answers its id. Sent again with that session and its code ("confirmation"),
     * the contact becomes the account's: an e-mail is kept in {@link #EMAILS}, a phone in
     * PhoneResetEndpoints.PHONES; another code is refused.
     */
    @SuppressWarnings("unchecked")
    private static BankServer.Response changePersonalData(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return unauthorized();
        }
        JsonObject body = request.json().getAsJsonObject();
        String contact = text(body, "contact");
        if (!account.password.equals(text(body, "password"))) {
            return messages("The password is incorrect.");
        }
        if (contact == null || contact.trim().isEmpty()) {
            return messages("Enter the new contact.");
        }
        Map<String, String[]> changes = (Map<String, String[]>) state.get("contactChanges");
        JsonObject confirmation = body.has("confirmation") && body.get("confirmation").isJsonObject() ? body.getAsJsonObject("confirmation") : null;
        if (confirmation != null) {
            String[] change = changes.get(text(confirmation, "sessionId"));
            if (change == null || !change[0].equals(account.login) || !change[1].equals(contact.trim())) {
                return messages("The confirmation session has expired.");
            }
            if (!change[2].equals(text(confirmation, "code"))) {
                return messages("The code is incorrect.");
            }
            changes.remove(text(confirmation, "sessionId"));
            String kept = change[1].contains("@") ? EMAILS : PhoneResetEndpoints.PHONES;
            ((Map<String, String>) state.computeIfAbsent(kept, k -> new ConcurrentHashMap<String, String>())).put(account.login, change[1]);
            return BankServer.Response.ok(Map.of());
        }
        String sessionId = UUID.randomUUID().toString();
        changes.put(sessionId, new String[]{account.login, contact.trim(), String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000))});
        return BankServer.Response.ok(Map.of("sessionId", sessionId));
    }

    /**
     * Password restore ("v2/users/password/restore"): the first step names the account; an account
     * with questions in "restoreQuestions" (login -> field key -> expected answer) must answer them
     * ("answer") before the code is sent; "confirm" takes the code from "restoreCodes"
     * (restoreId -> code) with the new password. "v1/user/ResetTwoFactor" files a two-factor reset
     * request in "twoFactorResets".
     */
    @SuppressWarnings("unchecked")
    private static BankServer.Response startRestore(BankServer.Request request, Map<String, Object> state) {
        JsonObject body = request.json().getAsJsonObject();
        String login = text(body, "account");
        Map<String, CoreEndpoints.Account> users = (Map<String, CoreEndpoints.Account>) state.get("users");
        if (!hasCaptcha(body)) {
            return messages("Confirm that you are not a robot.");
        }
        if (login == null || !users.containsKey(login)) {
            return messages("No account with this e-mail or phone number.");
        }
        String restoreId = UUID.randomUUID().toString();
        ((Map<String, String>) state.get("restores")).put(restoreId, login);
        Map<String, String> questions = ((Map<String, Map<String, String>>) state.get("restoreQuestions")).get(login);
        if (questions == null) {
            return restoreStep(restoreId, login, state);
        }
        List<Map<String, Object>> fields = new ArrayList<>();
        for (String key : questions.keySet()) {
            Map<String, Object> field = new LinkedHashMap<>();
            field.put("field", key);
            field.put("regex", ".+");
            field.put("isRequired", true);
            field.put("label", key);
            fields.add(field);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("restoreId", restoreId);
        answer.put("account", login);
        answer.put("groupDescription", "Answer to restore access");
        answer.put("additionalFields", fields);
        return BankServer.Response.ok(answer);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response answerRestore(BankServer.Request request, Map<String, Object> state) {
        String restoreId = request.path.replaceAll("(?i).*/restore/([^/]+)/answer/?$", "$1");
        String login = ((Map<String, String>) state.get("restores")).get(restoreId);
        if (login == null) {
            return expired("The restore request has expired.");
        }
        Map<String, String> questions = ((Map<String, Map<String, String>>) state.get("restoreQuestions")).get(login);
        Map<String, String> given = new HashMap<>();
        for (JsonElement each : request.json().getAsJsonObject().getAsJsonArray("answers")) {
            given.put(text(each.getAsJsonObject(), "key"), text(each.getAsJsonObject(), "value"));
        }
        if (questions != null && !questions.equals(given)) {
            return messages("The data is incorrect.");
        }
        return restoreStep(restoreId, login, state);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response confirmRestore(BankServer.Request request, Map<String, Object> state) {
        String restoreId = request.path.replaceAll("(?i).*/restore/([^/]+)/confirm/?$", "$1");
        String login = ((Map<String, String>) state.get("restores")).get(restoreId);
        JsonObject body = request.json().getAsJsonObject();
        JsonObject confirmation = body.has("confirmation") ? body.getAsJsonObject("confirmation") : new JsonObject();
        String code = ((Map<String, String>) state.get("restoreCodes")).get(restoreId);
        if (login == null || code == null) {
            return expired("The restore request has expired.");
        }
        if (!code.equals(text(confirmation, "code"))) {
            return messages("The code is incorrect.");
        }
        String newPassword = text(body, "newPassword");
        if (newPassword != null) {
            if (!newPassword.equals(text(body, "confirmPassword"))) {
                return messages("The new passwords do not match.");
            }
            Map<String, CoreEndpoints.Account> users = (Map<String, CoreEndpoints.Account>) state.get("users");
            CoreEndpoints.Account account = users.get(login);
            CoreEndpoints.Account changed = account.withPassword(newPassword);
            users.put(login, changed);
            ((Map<String, String>) state.get("restores")).remove(restoreId);
            ((Map<String, String>) state.get("restoreCodes")).remove(restoreId);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("restoreId", restoreId);
        answer.put("account", login);
        return BankServer.Response.ok(answer);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response resetTwoFactor(BankServer.Request request, Map<String, Object> state) {
        JsonObject body = request.json().getAsJsonObject();
        String email = text(body, "email");
        String phone = text(body, "mobilePhone");
        if (!hasCaptcha(body)) {
            return messages("Confirm that you are not a robot.");
        }
        if ((email == null || email.isEmpty()) && (phone == null || phone.isEmpty())) {
            return messages("Enter your e-mail or phone number.");
        }
        ((List<String>) state.get("twoFactorResets")).add(body.toString());
        return new BankServer.Response(200, "");
    }

    /** Whether the request carries the reCAPTCHA token the app got for it ("captcha"). */
    private static boolean hasCaptcha(JsonObject body) {
        String captcha = text(body, "captcha");
        return captcha != null && !captcha.isEmpty();
    }

    /** Sends a code for the restore (kept in "restoreCodes") and says where it went. */
    @SuppressWarnings("unchecked")
    private static BankServer.Response restoreStep(String restoreId, String login, Map<String, Object> state) {
        String code = String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
        ((Map<String, String>) state.get("restoreCodes")).put(restoreId, code);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("restoreId", restoreId);
        answer.put("account", login);
        answer.put("isSendToEmail", login.contains("@"));
        answer.put("sendTo", login);
        return BankServer.Response.ok(answer);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response issue(String login, Map<String, Object> state) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        ((Map<String, String>) state.get("tokens")).put(access, login);
        ((Map<String, String>) state.get("refreshTokens")).put(refresh, login);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", access);
        body.put("token_type", "bearer");
        body.put("refresh_token", refresh);
        body.put("expires_in", 3600);
        return BankServer.Response.ok(body);
    }

    /**
     * The answer to a login whose second factor is still to come: the authenticator that is on
     * (HomeProfileEndpoints.TWO_FACTOR; SMS when none is; "StrongCustomerAuthenticator" waits for the SCA
     * device's approval of the answer's confirmation session) and where the code went. A login that asks
     * for a missed call ([asked]) gets one: the calling number's prefix, its last four digits made
     * the code the login now expects ("otpCodes").
     */
    @SuppressWarnings("unchecked")
    private static BankServer.Response secondFactor(CoreEndpoints.Account account, String asked, Map<String, Object> state) {
        String type = HomeProfileEndpoints.twoFactor(state).entrySet().stream().filter(Map.Entry::getValue)
                .map(Map.Entry::getKey).findFirst().orElse("SmsAuthenticator");
        Map<String, Object> body = new LinkedHashMap<>();
        if ("MissedCallAuthenticator".equals(asked)) {
            type = asked;
            ((Map<String, String>) state.get("otpCodes")).put(account.login, String.format(Locale.ROOT, "%04d", new Random().nextInt(10000)));
            body.put("challenge", "+44 20 7946 ");
        }
        body.put("error", "otp_code_required");
        body.put("error_description", "Enter the code sent to you.");
        body.put("type_2fa", type);
        body.put("send_to", ((Map<String, String>) state.getOrDefault(PhoneResetEndpoints.PHONES, Map.of())).getOrDefault(account.login, account.login));
        String sessionId = UUID.randomUUID().toString();
        if ("StrongCustomerAuthenticator".equals(type)) {
            // The login waits for the user's SCA device to approve this session.
            ScaEndpoints.awaitApproval(state, sessionId);
        }
        body.put("confirmation_session_id", sessionId);
        return new BankServer.Response(400, BankServer.GSON.toJson(body));
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static BankServer.Response error(String code, String description) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", code);
        body.put("error_description", description);
        return new BankServer.Response(400, BankServer.GSON.toJson(body));
    }

    /** An expired restore session: the code the app reads as AppConfig's sessionExpiredCode. */
    private static BankServer.Response expired(String message) {
        return new BankServer.Response(400, BankServer.GSON.toJson(Map.of("errorCode", 410, "errorMsgs", List.of(message))));
    }

    private static BankServer.Response messages(String message) {
        return new BankServer.Response(400, BankServer.GSON.toJson(Map.of("errorCode", 400, "errorMsgs", List.of(message))));
    }

    private static BankServer.Response unauthorized() {
        return new BankServer.Response(401, "{\"message\":\"Authorization has been denied for this request.\"}");
    }
}
