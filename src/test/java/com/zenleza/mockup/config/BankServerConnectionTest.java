package com.zenleza.mockup.config;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.model.TokenResponse;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

/**
 * The app's API address comes from the base-URL setting, which the bank's stand-in sets when it
 * starts; sign-in and the user's balances are then answered there.
 */
public class BankServerConnectionTest {

    private static BankServer server;
    private static String apiUrl;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BankServer.start();
        // The API endpoint the app's network module is built with (AppConfig.getApiEndpoint()).
        apiUrl = new DebugConfigValues(new ProductionEnvironment()).getApiEndpoint();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private Response signIn(String password) throws Exception {
        FormBody form = new FormBody.Builder().add("grant_type", "password")
                .add("username", CoreEndpoints.DEMO_LOGIN).add("password", password).build();
        return client.newCall(new Request.Builder().url(apiUrl + "token").post(form).build()).execute();
    }

    private Response getUser(String token) throws Exception {
        Request.Builder request = new Request.Builder().url(apiUrl + "v1/User");
        if (token != null) request.header("Authorization", "Bearer " + token);
        return client.newCall(request.build()).execute();
    }

    @Test
    public void signInThenReadUserBalances() throws Exception {
        assertEquals(server.baseUrl(), apiUrl);
        TokenResponse token;
        try (Response response = signIn(CoreEndpoints.DEMO_PASSWORD)) {
            assertEquals(200, response.code());
            token = gson.fromJson(response.body().string(), TokenResponse.class);
        }
        try (Response response = getUser(token.getAccessToken())) {
            User user = gson.fromJson(response.body().string(), User.class);
            assertEquals(CoreEndpoints.DEMO_LOGIN, user.getEmail());
            assertEquals(1500.0, user.getWalletList().get(0).getBalances().get(0).getCurrentBalance(), 0.0);
        }
    }

    @Test
    public void wrongPasswordAndMissingTokenAreRefused() throws Exception {
        try (Response response = signIn("wrong")) {
            assertEquals(400, response.code());
        }
        try (Response response = getUser(null)) {
            assertEquals(401, response.code());
        }
        try (Response response = getUser("not-a-token")) {
            assertEquals(401, response.code());
        }
    }
}
