package stubs.bank;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in endpoints of the bank's access services (README, "Stand-ins"): the sign-in grants the
 * app's AuthRepository sends to "token" ("password_otp" with an optional two-factor code,
 * "pincode" for a device's PIN, "one_time_login"; the others go on to {@link CoreEndpoints}),
 * setting a device's PIN ("v1/User/pin") and changing the password ("v1/User/changepassword").
 * State: "pins" (deviceId -> login and PIN), "otpCodes" (login -> the code that login's second
 * factor expects; a login without one needs none), "oneTimeTokens" (token -> login).
 */
public final class AccessEndpoints {

    private AccessEndpoints() {
    }

    static void register(BankServer server) {
        Map<String, Object> state = server.state();
        state.put("pins", new HashMap<String, String[]>());
        state.put("otpCodes", new HashMap<String, String>());
        state.put("oneTimeTokens", new HashMap<String, String>());

        server.on("POST", "/token", AccessEndpoints::token);
        server.on("PUT", "(?i)/v1/user/pin/?", AccessEndpoints::setPin);
        server.on("POST", "(?i)/v1/user/changepassword/?", AccessEndpoints::changePassword);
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
                if (expected != null && form.get("otpcode") == null) {
                    return error("otp_code_required", "Enter the code sent to you.");
                }
                if (expected != null && !expected.equals(form.get("otpcode"))) {
                    return error("otp_code_invalid", "The code is incorrect.");
                }
                return issue(account.login, state);
            }
            case "pincode": {
                String[] pin = ((Map<String, String[]>) state.get("pins")).get(form.get("deviceId"));
                if (pin == null || !pin[0].equals(form.get("userId")) || !pin[1].equals(form.get("pin"))) {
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
        CoreEndpoints.Account changed = new CoreEndpoints.Account(account.login, newPassword,
                account.firstName, account.lastName, account.walletId);
        changed.balances.putAll(account.balances);
        ((Map<String, CoreEndpoints.Account>) state.get("users")).put(account.login, changed);
        if (body.has("needResetPinCodes") && body.get("needResetPinCodes").getAsBoolean()) {
            ((Map<String, String[]>) state.get("pins")).values().removeIf(pin -> pin[0].equals(account.login));
        }
        return new BankServer.Response(200, "");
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

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static BankServer.Response error(String code, String description) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", code);
        body.put("error_description", description);
        return new BankServer.Response(400, BankServer.GSON.toJson(body));
    }

    private static BankServer.Response messages(String message) {
        return new BankServer.Response(400, BankServer.GSON.toJson(Map.of("errorCode", 400, "errorMsgs", List.of(message))));
    }

    private static BankServer.Response unauthorized() {
        return new BankServer.Response(401, "{\"message\":\"Authorization has been denied for this request.\"}");
    }
}
