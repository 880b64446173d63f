package stubs.bank;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in endpoints of the bank's core (README, "Stand-ins"): sign-in (OAuth-style "token"
 * with a password or refresh-token grant), the signed-in user's profile with its wallets and
 * balances ("v1/User", with the answer to the member terms once given). Users live in the server's state under "users" (login -> Account); one
 * account, {@link #DEMO_LOGIN} / {@link #DEMO_PASSWORD}, is there when the server starts.
 */
public final class CoreEndpoints {

    public static final String DEMO_LOGIN = "demo@example.com";
    public static final String DEMO_PASSWORD = "demo-password";

    /** How long a password stays valid after it is set. */
    public static final long PASSWORD_LIFETIME_MILLIS = TimeUnit.DAYS.toMillis(180);

    /** The code the bank refuses an operation with while the client's password has expired (AppConfig's retryDelay). */
    public static final int PASSWORD_EXPIRED = 30023;

    /**
     * One client of the bank: credentials, name and wallet balances by currency; the client's state
     * (the app's ClientStatus names: a new client is "NotApproved" until the bank approves it), its type
     * (the app's ClientType names: "Individual" unless the bank makes it "Business"), whether
     * its identity is verified and its tariff (0: none yet; the one v1/mytariff gives is 1), the operations it
     * may use (SiteOperation names) and those refused to it (OperationKind names), when its password was set (it
     * expires {@link #PASSWORD_LIFETIME_MILLIS} later) and its own cards (each a map of the card's JSON fields; a
     * card whose balance {@link TransfersEndpoints#CARD_BALANCE_PREFIX} keeps shows that balance).
     */
    public static final class Account {
        public final String login;
        public final String password;
        public final String firstName;
        public final String lastName;
        public final String walletId;
        public final Map<String, Double> balances = new LinkedHashMap<>();
        public String status = "NotApproved";
        public String clientsType = "Individual";
        public boolean profileVerified;
        /** The client's verification level (KycLevel's name), null while the bank names none. */
        public String kycId;
        /** The client's compliance state (ComplianceStatus's name, e.g. "EnhancedToDueDiligence"), null while the bank names none. */
        public String stateEx;
        public int tariffId;
        public final List<String> permissions = new ArrayList<>();
        public final List<String> restrictions = new ArrayList<>();
        public long passwordSetAt = System.currentTimeMillis();
        /** Whether the client confirmed its e-mail (a confirmation of an e-mail contact sets it, ContactEndpoints). */
        public boolean emailVerified = true;
        public final List<Map<String, Object>> cards = new ArrayList<>();

        public Account(String login, String password, String firstName, String lastName, String walletId) {
            this.login = login;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.walletId = walletId;
        }

        /** The balance in {@code currency} (0 without one). */
        public double balance(String currency) {
            return balances.getOrDefault(currency, 0.0);
        }

        /** Adds {@code amount} (negative: takes it) to the balance in {@code currency}, to the cent. */
        public void add(String currency, double amount) {
            balances.put(currency, Math.round((balance(currency) + amount) * 100) / 100.0);
        }

        /** Whether the password has outlived {@link #PASSWORD_LIFETIME_MILLIS}. */
        public boolean passwordExpired() {
            return System.currentTimeMillis() >= passwordSetAt + PASSWORD_LIFETIME_MILLIS;
        }

        /** The same client with a new password (set now) and everything else kept. */
        public Account withPassword(String newPassword) {
            Account changed = new Account(login, newPassword, firstName, lastName, walletId);
            changed.balances.putAll(balances);
            changed.status = status;
            changed.clientsType = clientsType;
            changed.profileVerified = profileVerified;
            changed.kycId = kycId;
            changed.stateEx = stateEx;
            changed.emailVerified = emailVerified;
            changed.tariffId = tariffId;
            changed.permissions.addAll(permissions);
            changed.restrictions.addAll(restrictions);
            changed.cards.addAll(cards);
            return changed;
        }
    }

    private CoreEndpoints() {
    }

    static void register(BankServer server) {
        Map<String, Object> state = server.state();
        Map<String, Account> users = new HashMap<>();
        Account demo = new Account(DEMO_LOGIN, DEMO_PASSWORD, "Demo", "Client", "100000001");
        demo.balances.put("USD", 1500.0);
        demo.balances.put("EUR", 250.0);
        demo.status = "Approved";
        demo.profileVerified = true;
        demo.tariffId = 1;
        Collections.addAll(demo.permissions, "sitesetinternalpayment", "sitesetcurrencyexchange", "sitesetcardload",
                "sitesetcardunload", "sitesetincomingbankwirewc", "siteoutgoingbankwire", "siterefilexternalcardfrompurse",
                "siterefilpursefromexternalcard", "SiteRefillExternalCardByPanFromPurse", "siterefillmobilefrompurse",
                "SiteQiwiMassPayments", "SiteWebmoneyMassPayments", "SiteYandexMoneyMassPayments", "cardcreating",
                "sitesetcardreissue", "sitepinremote", "SiteNPcardActivation", "apichangecontacts", "sitepartnerprogram",
                "sitepartnerprogrampayout");
        users.put(demo.login, demo);
        state.put("users", users);
        state.put("tokens", new HashMap<String, String>());
        state.put("refreshTokens", new HashMap<String, String>());

        server.on("POST", "/token", CoreEndpoints::token);
        server.on("GET", "(?i)/v1/user/?", CoreEndpoints::user);
        state.put("linkedAccounts", new HashMap<String, List<Map<String, Object>>>());
        server.on("GET", "(?i)/v1/linked-accounts/?", CoreEndpoints::linkedAccounts);
    }

    @SuppressWarnings("unchecked")
    static Account signedIn(BankServer.Request request, Map<String, Object> state) {
        List<String> auth = request.headers.get("Authorization");
        if (auth == null || auth.isEmpty() || !auth.get(0).regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        String login = ((Map<String, String>) state.get("tokens")).get(auth.get(0).substring(7));
        return login == null ? null : ((Map<String, Account>) state.get("users")).get(login);
    }

    @SuppressWarnings("unchecked")
    static BankServer.Response token(BankServer.Request request, Map<String, Object> state) {
        Map<String, String> form = form(request.body);
        Map<String, Account> users = (Map<String, Account>) state.get("users");
        Map<String, String> refreshTokens = (Map<String, String>) state.get("refreshTokens");
        String login = null;
        if ("password".equals(form.get("grant_type"))) {
            Account account = users.get(form.get("username"));
            if (account != null && account.password.equals(form.get("password"))) {
                login = account.login;
            }
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            login = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
        }
        if (login == null) {
            return new BankServer.Response(400,
                    "{\"error\":\"invalid_grant\",\"error_description\":\"The user name or password is incorrect.\"}");
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        ((Map<String, String>) state.get("tokens")).put(access, login);
        refreshTokens.put(refresh, login);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", access);
        body.put("token_type", "bearer");
        body.put("refresh_token", refresh);
        body.put("expires_in", 3600);
        return BankServer.Response.ok(body);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response user(BankServer.Request request, Map<String, Object> state) {
        Account account = signedIn(request, state);
        if (account == null) {
            return new BankServer.Response(401, "{\"message\":\"Authorization has been denied for this request.\"}");
        }
        List<Map<String, Object>> balances = new ArrayList<>();
        for (Map.Entry<String, Double> entry : account.balances.entrySet()) {
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("isSuccessed", true);
            balance.put("currentBalance", entry.getValue());
            balance.put("hold", 0.0);
            balance.put("currency", entry.getKey());
            balance.put("accountNumber", account.walletId + "-" + entry.getKey());
            balances.add(balance);
        }
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("ePid", account.walletId);
        wallet.put("balances", balances);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", account.walletId);
        body.put("firstName", account.firstName);
        body.put("lastName", account.lastName);
        body.put("email", ((Map<String, String>) state.getOrDefault(AccessEndpoints.EMAILS, Map.of())).getOrDefault(account.login, account.login));
        // The client's phone (PhoneResetEndpoints.PHONES), confirmed by its code when it was set.
        String phone = ((Map<String, String>) state.getOrDefault(PhoneResetEndpoints.PHONES, Map.of())).get(account.login);
        body.put("mobilePhone", phone);
        body.put("isMobilePhoneVerified", phone != null);
        body.put("isEmailVerified", account.emailVerified);
        // The second factor's mode ("twoFactorModes", "Smart" unless set): "Disabled" while no authenticator is on.
        String mode = ((Map<String, String>) state.getOrDefault("twoFactorModes", Map.of())).get(account.login);
        boolean on = HomeProfileEndpoints.twoFactor(state).containsValue(true);
        body.put("twoFactorAuthMode", !on ? "Disabled" : mode != null && !mode.equals("Disabled") ? mode : "Smart");
        body.put("state", account.status);
        body.put("stateEx", account.stateEx);
        body.put("clientsType", account.clientsType);
        body.put("isProfileVerified", account.profileVerified);
        body.put("kycId", account.kycId);
        body.put("verificationRequestStatus", DocumentRequestEndpoints.latestStatus(state));
        body.put("tariffId", account.tariffId);
        body.put("permissions", account.permissions);
        body.put("restrictions", account.restrictions);
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> card : account.cards) {
            Map<String, Object> shown = new LinkedHashMap<>(card);
            Object balance = state.get(TransfersEndpoints.CARD_BALANCE_PREFIX + card.get("cardIdentity"));
            if (balance != null) {
                shown.put("balance", BankServer.GSON.fromJson(balance.toString(), Map.class).get("currentBalance"));
            }
            cards.add(shown);
        }
        body.put("cards", cards);
        // The answer the user gave to the member terms (its VoteStatus by number), once given.
        Object terms = state.get(HomeEndpoints.MEMBER_TERMS);
        if (terms != null) {
            body.put("agreedWithMemberTerms", List.of("NotVoted", "NotAgreed", "Agreed").get((Integer) terms));
        }
        body.put("passwordState", account.passwordExpired() ? "Expired" : "Active");
        body.put("passwordExpireDate", Instant.ofEpochMilli(account.passwordSetAt + PASSWORD_LIFETIME_MILLIS).toString());
        body.put("ewallets", List.of(wallet));
        return BankServer.Response.ok(body);
    }

    /** The signed-in user's linked payment accounts (state "linkedAccounts", login -> accounts) and their limits. */
    @SuppressWarnings("unchecked")
    private static BankServer.Response linkedAccounts(BankServer.Request request, Map<String, Object> state) {
        Account account = signedIn(request, state);
        if (account == null) {
            return new BankServer.Response(401, "{\"message\":\"Authorization has been denied for this request.\"}");
        }
        List<Map<String, Object>> accounts = ((Map<String, List<Map<String, Object>>>) state.get("linkedAccounts"))
                .getOrDefault(account.login, List.of());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("accounts", accounts);
        body.put("limits", LinkingEndpoints.limits(accounts));
        return BankServer.Response.ok(body);
    }

    /** Parses an application/x-www-form-urlencoded body. */
    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
