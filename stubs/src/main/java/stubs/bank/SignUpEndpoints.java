package stubs.bank;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in endpoints of the bank's sign-up (README, "Stand-ins"), "v3/user/registration": an
 * e-mail with the terms accepted opens a registration and sends a code to the e-mail (target 1);
 * once it is confirmed, a phone number gets a code by SMS (target 2) or a missed call whose last
 * four digits are the code (target 3, "resend" answers the caller's prefix); once the phone is
 * confirmed, "complete" with a password creates the account in "users" and answers a one-time
 * login token ("oneTimeTokens", which the "one_time_login" grant takes). "pan/token" swaps a card
 * number for a token that a registration may carry.
 * State: "signUps" (token -> the registration), "signUpCodes" (confirmation session -> the code it
 * expects), "panTokens" (token -> card number).
 */
public final class SignUpEndpoints {

    /** One registration in progress. */
    public static final class SignUp {
        public final String email;
        public final String panToken;
        public String phone;
        public boolean emailConfirmed;
        public boolean phoneConfirmed;

        public SignUp(String email, String panToken) {
            this.email = email;
            this.panToken = panToken;
        }
    }

    private static final String PREFIX = "(?i)/v3/user/registration";
    private static final Random RANDOM = new Random();

    private SignUpEndpoints() {
    }

    static void register(BankServer server) {
        Map<String, Object> state = server.state();
        state.put("signUps", new HashMap<String, SignUp>());
        state.put("signUpCodes", new HashMap<String, String>());
        state.put("signUpSessions", new HashMap<String, String[]>());
        state.put("panTokens", new HashMap<String, String>());

        server.on("POST", PREFIX + "/pan/token/?", SignUpEndpoints::panToken);
        server.on("POST", PREFIX + "/?", SignUpEndpoints::start);
        server.on("POST", PREFIX + "/[^/]+/confirm/[^/]+/[^/]+/resend/?", SignUpEndpoints::resend);
        server.on("POST", PREFIX + "/[^/]+/confirm/[^/]+/[^/]+/?", SignUpEndpoints::confirm);
        server.on("POST", PREFIX + "/[^/]+/complete/?", SignUpEndpoints::complete);
        server.on("POST", PREFIX + "/[^/]+/?", SignUpEndpoints::phone);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response panToken(BankServer.Request request, Map<String, Object> state) {
        String pan = text(request.json().getAsJsonObject(), "pan");
        if (pan == null || !pan.matches("\\d{16}") || !luhn(pan)) {
            return messages("The card number is incorrect.");
        }
        String token = UUID.randomUUID().toString();
        ((Map<String, String>) state.get("panTokens")).put(token, pan);
        return BankServer.Response.ok(Map.of("panToken", token));
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response start(BankServer.Request request, Map<String, Object> state) {
        JsonObject body = request.json().getAsJsonObject();
        String email = text(body, "email");
        String panToken = text(body, "panToken");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return messages("The e-mail is incorrect.");
        }
        if (!body.has("systemTermsAccepted") || !body.get("systemTermsAccepted").getAsBoolean()) {
            return messages("Accept the terms and conditions.");
        }
        if (((Map<String, CoreEndpoints.Account>) state.get("users")).containsKey(email)) {
            return messages("An account with this e-mail already exists.");
        }
        if (panToken != null && !((Map<String, String>) state.get("panTokens")).containsKey(panToken)) {
            return messages("The card is unknown.");
        }
        String token = UUID.randomUUID().toString();
        ((Map<String, SignUp>) state.get("signUps")).put(token, new SignUp(email, panToken));
        Map<String, Object> answer = session(token, "1", state);
        answer.put("token", token);
        return BankServer.Response.ok(answer);
    }

    private static BankServer.Response phone(BankServer.Request request, Map<String, Object> state) {
        String token = segment(request.path, 3);
        SignUp signUp = signUp(token, state);
        if (signUp == null || !signUp.emailConfirmed) {
            return messages("Confirm your e-mail first.");
        }
        String phone = text(request.json().getAsJsonObject(), "phone");
        if (phone == null || !phone.replaceAll("[^0-9]", "").matches("\\d{7,15}")) {
            return messages("The phone number is incorrect.");
        }
        signUp.phone = phone;
        signUp.phoneConfirmed = false;
        Map<String, Object> answer = session(token, "2", state);
        answer.put("token", token);
        return BankServer.Response.ok(answer);
    }

    /** A new code for the registration's session, sent the way the target names. */
    @SuppressWarnings("unchecked")
    private static BankServer.Response resend(BankServer.Request request, Map<String, Object> state) {
        String token = segment(request.path, 3);
        String target = segment(request.path, 6);
        String[] session = ((Map<String, String[]>) state.get("signUpSessions")).get(segment(request.path, 5));
        SignUp signUp = signUp(token, state);
        if (signUp == null || session == null || !session[0].equals(token)) {
            return messages("The confirmation session has expired.");
        }
        if (!"1".equals(target) && signUp.phone == null) {
            return messages("Enter your phone number first.");
        }
        return BankServer.Response.ok(session(token, target, state));
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response confirm(BankServer.Request request, Map<String, Object> state) {
        String token = segment(request.path, 3);
        String sessionId = segment(request.path, 5);
        String target = segment(request.path, 6);
        String[] session = ((Map<String, String[]>) state.get("signUpSessions")).get(sessionId);
        SignUp signUp = signUp(token, state);
        if (signUp == null || session == null || !session[0].equals(token)) {
            return messages("The confirmation session has expired.");
        }
        String expected = ((Map<String, String>) state.get("signUpCodes")).get(sessionId);
        if (expected == null) {
            return messages("The confirmation session has expired.");
        }
        if (!session[1].equals(target) || !expected.equals(text(request.json().getAsJsonObject(), "confirmationCode"))) {
            return messages("The code is incorrect.");
        }
        if ("1".equals(target)) {
            signUp.emailConfirmed = true;
        } else {
            signUp.phoneConfirmed = true;
        }
        ((Map<String, String>) state.get("signUpCodes")).remove(sessionId);
        return new BankServer.Response(200, "");
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response complete(BankServer.Request request, Map<String, Object> state) {
        String token = segment(request.path, 3);
        SignUp signUp = signUp(token, state);
        if (signUp == null || !signUp.emailConfirmed || !signUp.phoneConfirmed) {
            return messages("Confirm your e-mail and phone first.");
        }
        String password = text(request.json().getAsJsonObject(), "password");
        if (password == null || password.isEmpty()) {
            return messages("Enter a password.");
        }
        String walletId = String.format(Locale.ROOT, "2%08d", RANDOM.nextInt(100000000));
        ((Map<String, CoreEndpoints.Account>) state.get("users")).put(signUp.email,
                new CoreEndpoints.Account(signUp.email, password, null, null, walletId));
        ((Map<String, SignUp>) state.get("signUps")).remove(token);
        String oneTime = UUID.randomUUID().toString();
        ((Map<String, String>) state.get("oneTimeTokens")).put(oneTime, signUp.email);
        return BankServer.Response.ok(Map.of("token", oneTime));
    }

    /**
     * Opens a confirmation session for the target with a new code: six digits for the e-mail and
     * SMS, the last four digits of the calling number for a missed call (its prefix is answered).
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> session(String token, String target, Map<String, Object> state) {
        String sessionId = UUID.randomUUID().toString();
        boolean call = "3".equals(target);
        String code = call ? String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000))
                : String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        ((Map<String, String[]>) state.get("signUpSessions")).put(sessionId, new String[]{token, target});
        ((Map<String, String>) state.get("signUpCodes")).put(sessionId, code);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("confirmationSessionId", sessionId);
        if (call) {
            answer.put("callerPrefix", "+44 20 7946 ");
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static SignUp signUp(String token, Map<String, Object> state) {
        return ((Map<String, SignUp>) state.get("signUps")).get(token);
    }

    /** The path's n-th segment: /v3/user/registration/{token}/confirm/{session}/{target} has the token at 3. */
    private static String segment(String path, int n) {
        String[] parts = path.replaceAll("^/+", "").split("/");
        return parts.length > n ? parts[n] : null;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static BankServer.Response messages(String message) {
        return new BankServer.Response(400, BankServer.GSON.toJson(Map.of("errorCode", 400, "errorMsgs", List.of(message))));
    }
}
