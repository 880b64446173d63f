package stubs.bank;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in endpoints of the bank's server for the profile settings: the third-party providers
 * (TPP) that hold access to the account, and switching that access off and on. The bindings live
 * in the state under {@link #TPPS} (tpp id to its fields) and start with {@link #START}.
 * Also the notification settings: each group's switches under {@link #GROUPS} (all on at first),
 * the devices registered for push under {@link #PUSH_DEVICES}, and the confirmation type.
 * Also the app PIN change (of the PIN the user set on that device, {@link AccessEndpoints}' "pins"),
 * binding a device with the six-digit code made for its session ({@link #BIND_SESSIONS}: the first request is
 * answered {@link #CODE_SENT}, a wrong code or a new one asked for gets a new session), and the sign-in sessions
 * under {@link #SESSIONS} (listing them, ending one that is not the current one).
 */
public final class HomeProfileEndpoints {

    /** State key: the TPP bindings, tpp id to a map of tppName, tppRole and state. */
    public static final String TPPS = "profile.tpps";
    /** The account's user id in every binding. */
    public static final String USER_ID = "user-1";
    /** State key: notification group name to its switches (pushEnabled, smsEnabled, emailEnabled). */
    public static final String GROUPS = "profile.notificationGroups";
    /** State key: the device ids registered for push. */
    public static final String PUSH_DEVICES = "profile.pushDevices";
    /** State key: device id to device name of the devices bound to the account. */
    public static final String BOUND_DEVICES = "profile.boundDevices";
    /** The code of a device binding's first answer: a code was sent (the app's confirmation-required code). */
    public static final int CODE_SENT = 20127;
    /** State key: the open device-binding sessions, session id to its "deviceId" and the "code" sent for it. */
    public static final String BIND_SESSIONS = "profile.bindSessions";
    /** State key: the confirmation type the user chose (SMS, PUSH ...). */
    public static final String CONFIRMATION_TYPE = "profile.confirmationType";

    private static final String[] GROUP_NAMES = {
            "IncomingPurseTransfer", "OutgoingPurseTransfer", "CardOperation", "Tickets", "News", "Merchant"};
    private static final String[] SWITCHES = {"pushEnabled", "smsEnabled", "emailEnabled"};

    private static final String[][] START = {
            {"tpp-ais", "Budget Planner", "AIS", "Enabled"},
            {"tpp-pis", "Pay Later", "PIS", "Disabled"},
    };

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    private HomeProfileEndpoints() {
    }

    /** State key: two-factor type representation to its enabled flag. */
    public static final String TWO_FACTOR = "profile.twoFactor";
    /** State key: the membership confirmations asked for, as "id:..." or "iban:...". */
    public static final String MEMBERSHIP_REQUESTS = "profile.membershipRequests";
    /** The bankwire account that is sent by id (common) and the two personal IBANs. */
    public static final int COMMON_ACCOUNT_ID = 7;
    public static final String[] PERSONAL_IBANS = {"DE00100000000000000001", "DE00100000000000000002"};
    /** How many "New" news items the server holds. */
    public static final int NEWS_COUNT = 25;

    /** State key: the sign-in sessions, newest first; an ended session has no sessionId. */
    public static final String SESSIONS = "profile.sessions";
    /** sessionId (empty: ended), loginDate, deviceType, deviceModel, deviceOS, browserName, ip, countryName, city. */
    private static final String[][] START_SESSIONS = {
            {"s-current", "2026-12-16T09:00:00Z", "MobileApp", "Pixel 8", "Android 15", "", "10.0.0.1", "Latvia", "Riga"},
            {"s-desktop", "2026-12-15T18:30:00Z", "Desktop", "", "Windows", "Firefox", "10.0.0.2", "Latvia", ""},
            {"", "2026-12-01T07:15:00Z", "MobileBrowser", "iPhone", "iOS 18", "Safari", "10.0.0.3", "", ""},
    };

    /** State key: whether the user is visible to friends (anonymous mode off); true when unset. */
    public static final String VISIBLE_TO_FRIENDS = "profile.visibleToFriends";

    public static void register(BankServer s) {
        s.on("GET", "/v1/settings/getdata", (request, state) -> new BankServer.Response(200,
                BankServer.GSON.toJson(Collections.singletonMap("isVisibleToFriends", state.getOrDefault(VISIBLE_TO_FRIENDS, true)))));
        s.on("POST", "/v1/settings/changeanonymmode/?", (request, state) -> {
            JsonElement body = request.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("enabled")) {
                return error(400, 40010, "The field enabled is required");
            }
            state.put(VISIBLE_TO_FRIENDS, !body.getAsJsonObject().get("enabled").getAsBoolean());
            return new BankServer.Response(200, "");
        });
        s.on("GET", "/v1/user/settings/2fa", (request, state) -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map.Entry<String, Boolean> type : twoFactor(state).entrySet()) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("type", type.getKey());
                info.put("enabled", type.getValue());
                types.add(info);
            }
            return BankServer.Response.ok(Collections.singletonMap("typesInfo", types));
        });
        s.on("GET", "/v1/news/last/?", (request, state) -> {
            String take = queryParam(request.query, "take");
            String skip = queryParam(request.query, "skip");
            if (take == null || skip == null) {
                return error(400, 40010, "take and skip are required");
            }
            List<Map<String, Object>> news = new ArrayList<>();
            int from = Integer.parseInt(skip);
            int to = Math.min(NEWS_COUNT, from + Integer.parseInt(take));
            for (int i = from; i < to && "New".equals(queryParam(request.query, "typeOfNew")); i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", "News " + (i + 1));
                item.put("body", "Text " + (i + 1));
                item.put("typeOfNew", "New");
                news.add(item);
            }
            return BankServer.Response.ok(Collections.singletonMap("news", news));
        });
        s.on("GET", "/v2/payments/in/bankwire", (request, state) -> {
            List<Map<String, Object>> accounts = new ArrayList<>();
            accounts.add(account(COMMON_ACCOUNT_ID, "DE00100000000000000000", "Common"));
            accounts.add(account(8, PERSONAL_IBANS[0], "Personal"));
            accounts.add(account(9, PERSONAL_IBANS[1], "Personal"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("currency", "EUR");
            detail.put("accounts", accounts);
            return BankServer.Response.ok(Collections.singletonMap("details", Collections.singletonList(detail)));
        });
        s.on("GET", "/v2/document/membershipConfirmation", (request, state) -> {
            String id = queryParam(request.query, "id");
            String iban = queryParam(request.query, "iban");
            boolean known = String.valueOf(COMMON_ACCOUNT_ID).equals(id) || java.util.Arrays.asList(PERSONAL_IBANS).contains(iban);
            if (!known) {
                return error(404, 40410, "Account not found");
            }
            membershipRequests(state).add(id != null ? "id:" + id : "iban:" + iban);
            return new BankServer.Response(200, "");
        });
        s.on("GET", "/v1/tpps/bindings", (request, state) -> {
            List<Map<String, Object>> bindings = new ArrayList<>();
            for (Map.Entry<String, Map<String, String>> tpp : tpps(state).entrySet()) {
                Map<String, Object> id = new LinkedHashMap<>();
                id.put("tppId", tpp.getKey());
                id.put("userId", USER_ID);
                Map<String, Object> binding = new LinkedHashMap<>(tpp.getValue());
                binding.put("id", id);
                bindings.add(binding);
            }
            return BankServer.Response.ok(Collections.singletonMap("bindings", bindings));
        });
        s.on("PUT", "/v1/tpps/[^/]+/binding/disabled", (request, state) -> {
            String tppId = request.path.split("/")[3];
            Map<String, String> tpp = tpps(state).get(tppId);
            if (tpp == null) {
                return error(404, 40401, "Provider not found");
            }
            JsonElement body = request.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("disable")) {
                return error(400, 40001, "The field disable is required");
            }
            boolean disable = body.getAsJsonObject().get("disable").getAsBoolean();
            tpp.put("state", disable ? "Disabled" : "Enabled");
            return new BankServer.Response(200, "");
        });
        s.on("GET", "/v1/UserNotificationGroupSetting/?", (request, state) -> {
            List<Map<String, Object>> settings = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> group : groups(state).entrySet()) {
                Map<String, Object> setting = new LinkedHashMap<>(group.getValue());
                setting.put("group", group.getKey());
                setting.put("canEditSms", true);
                settings.add(setting);
            }
            return BankServer.Response.ok(Collections.singletonMap("settings", settings));
        });
        s.on("POST", "/v1/UserNotificationGroupSetting/?", (request, state) -> {
            JsonElement body = request.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("group")) {
                return error(400, 40002, "The field group is required");
            }
            Map<String, Object> group = groups(state).get(body.getAsJsonObject().get("group").getAsString());
            if (group == null) {
                return error(404, 40402, "Notification group not found");
            }
            for (String name : SWITCHES) {
                if (body.getAsJsonObject().has(name) && !body.getAsJsonObject().get(name).isJsonNull()) {
                    group.put(name, body.getAsJsonObject().get(name).getAsBoolean());
                }
            }
            return new BankServer.Response(200, "");
        });
        s.on("PUT", "/v1/user/settings/notifications/push", (request, state) -> {
            JsonElement body = request.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("deviceId")) {
                return error(400, 40003, "The field deviceId is required");
            }
            pushDevices(state).add(body.getAsJsonObject().get("deviceId").getAsString());
            return new BankServer.Response(200, "");
        });
        s.on("DELETE", "/v1/user/settings/notifications/push/[^/]+", (request, state) -> {
            pushDevices(state).remove(request.path.substring(request.path.lastIndexOf('/') + 1));
            return new BankServer.Response(200, "");
        });
        s.on("GET", "/v1/userdevices/checkdeviceid", (request, state) -> {
            String deviceId = queryParam(request.query, "mobileDeviceId");
            if (deviceId == null || !pushDevices(state).contains(deviceId)) {
                return error(400, 40004, "The device is not registered");
            }
            return new BankServer.Response(200, "");
        });
        s.on("POST", "/v1/User/pin", (request, state) -> {
            JsonElement body = request.json();
            if (body == null || !body.isJsonObject()) {
                return error(400, 40006, "The PIN change is required");
            }
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            String next = str(body, "newPinCode");
            Map<String, String[]> pins = (Map<String, String[]>) state.get("pins");
            String[] pin = pins.get(String.valueOf(str(body, "deviceId")));
            if (account == null || pin == null || !pin[0].equals(account.login) || !pin[1].equals(str(body, "currentPinCode"))) {
                return error(400, 40007, "The current PIN is wrong");
            }
            if (next == null || !next.equals(str(body, "confirmPinCode"))) {
                return error(400, 40008, "The new PIN and its confirmation differ");
            }
            pins.put(str(body, "deviceId"), new String[]{account.login, next});
            return new BankServer.Response(200, "");
        });
        s.on("PUT", "/v1/userdevices", (request, state) -> {
            JsonElement body = request.json();
            String deviceId = body != null && body.isJsonObject() ? str(body, "mobileDeviceId") : null;
            if (deviceId == null) {
                return error(400, 40009, "The field mobileDeviceId is required");
            }
            Map<String, Map<String, String>> sessions = bindSessions(state);
            Map<String, String> session = sessions.remove(String.valueOf(str(body, "sessionId")));
            Map<String, Object> answer = new LinkedHashMap<>();
            if (session != null && deviceId.equals(session.get("deviceId")) && session.get("code").equals(str(body, "verifyCode"))) {
                boundDevices(state).put(deviceId, str(body, "deviceName"));
                answer.put("errorCode", 0);
                return new BankServer.Response(200, BankServer.GSON.toJson(answer));
            }
            // The first request for a device is answered "code sent" (CODE_SENT); a wrong code, or a request for a
            // new one while a session is open, ends that session and sends a new code under a new one (400).
            boolean again = session != null || sessions.values().removeIf(open -> deviceId.equals(open.get("deviceId")));
            String sessionId = java.util.UUID.randomUUID().toString();
            Map<String, String> sent = new LinkedHashMap<>();
            sent.put("deviceId", deviceId);
            sent.put("code", String.format(java.util.Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000)));
            sessions.put(sessionId, sent);
            answer.put("errorCode", again ? 400 : CODE_SENT);
            answer.put("confirmationSessionId", sessionId);
            answer.put("errorMsgs", Collections.singletonList("Enter the code sent to your phone"));
            return new BankServer.Response(400, BankServer.GSON.toJson(answer));
        });
        s.on("POST", "/v1/changeconfirmationtype", (request, state) -> {
            JsonElement body = request.json();
            if (body == null || !body.isJsonPrimitive()) {
                return error(400, 40005, "The confirmation type is required");
            }
            state.put(CONFIRMATION_TYPE, body.getAsString());
            return new BankServer.Response(200, "");
        });
        s.on("GET", "/sessions", (request, state) -> {
            String count = queryParam(request.query, "count");
            List<Map<String, Object>> all = sessions(state);
            int take = count == null ? all.size() : Math.min(all.size(), Integer.parseInt(count));
            return BankServer.Response.ok(Collections.singletonMap("sessions", new ArrayList<>(all.subList(0, take))));
        });
        s.on("DELETE", "/sessions/[^/]+", (request, state) -> {
            String id = request.path.substring(request.path.lastIndexOf('/') + 1);
            for (Map<String, Object> session : sessions(state)) {
                if (id.equals(session.get("sessionId")) && !Boolean.TRUE.equals(session.get("current"))) {
                    // An ended session stays in the history without its id.
                    session.remove("sessionId");
                    return new BankServer.Response(200, "");
                }
            }
            return error(404, 40420, "Session not found");
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> sessions(Map<String, Object> state) {
        return (List<Map<String, Object>>) state.computeIfAbsent(SESSIONS, key -> {
            List<Map<String, Object>> sessions = new ArrayList<>();
            for (String[] start : START_SESSIONS) {
                Map<String, Object> session = new LinkedHashMap<>();
                if (!start[0].isEmpty()) {
                    session.put("sessionId", start[0]);
                }
                session.put("current", "s-current".equals(start[0]));
                session.put("loginDate", start[1]);
                session.put("deviceType", start[2]);
                session.put("deviceModel", start[3]);
                session.put("deviceOS", start[4]);
                session.put("browserName", start[5]);
                session.put("ip", start[6]);
                session.put("countryName", start[7]);
                session.put("city", start[8]);
                sessions.add(session);
            }
            return sessions;
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, String>> tpps(Map<String, Object> state) {
        return (Map<String, Map<String, String>>) state.computeIfAbsent(TPPS, key -> {
            Map<String, Map<String, String>> tpps = new LinkedHashMap<>();
            for (String[] tpp : START) {
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("tppName", tpp[1]);
                fields.put("tppRole", tpp[2]);
                fields.put("state", tpp[3]);
                tpps.put(tpp[0], fields);
            }
            return tpps;
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> groups(Map<String, Object> state) {
        return (Map<String, Map<String, Object>>) state.computeIfAbsent(GROUPS, key -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (String name : GROUP_NAMES) {
                Map<String, Object> switches = new LinkedHashMap<>();
                for (String flag : SWITCHES) {
                    switches.put(flag, true);
                }
                groups.put(name, switches);
            }
            return groups;
        });
    }

    @SuppressWarnings("unchecked")
    private static Set<String> pushDevices(Map<String, Object> state) {
        return (Set<String>) state.computeIfAbsent(PUSH_DEVICES, key -> new LinkedHashSet<String>());
    }

    private static String queryParam(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return null;
    }

    private static String str(JsonElement body, String name) {
        JsonElement value = body.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The open device-binding sessions (see {@link #BIND_SESSIONS}). */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, String>> bindSessions(Map<String, Object> state) {
        return (Map<String, Map<String, String>>) state.computeIfAbsent(BIND_SESSIONS, key -> new LinkedHashMap<String, Map<String, String>>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> boundDevices(Map<String, Object> state) {
        return (Map<String, String>) state.computeIfAbsent(BOUND_DEVICES, key -> new LinkedHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Boolean> twoFactor(Map<String, Object> state) {
        return (Map<String, Boolean>) state.computeIfAbsent(TWO_FACTOR, key -> {
            Map<String, Boolean> types = new LinkedHashMap<>();
            types.put("SmsAuthenticator", false);
            types.put("GoogleAuthenticator", false);
            types.put("PushAuthenticator", false);
            return types;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<String> membershipRequests(Map<String, Object> state) {
        return (List<String>) state.computeIfAbsent(MEMBERSHIP_REQUESTS, key -> new ArrayList<String>());
    }

    private static Map<String, Object> account(int id, String iban, String type) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", id);
        account.put("bankName", "Loopback Bank");
        account.put("currency", "EUR");
        account.put("iban", iban);
        account.put("type", type);
        return account;
    }

    private static BankServer.Response error(int status, int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", code);
        body.put("errorMsgs", Collections.singletonList(message));
        return new BankServer.Response(status, BankServer.GSON.toJson(body));
    }
}
