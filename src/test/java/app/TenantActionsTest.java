package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.pelvenia.gateway.dto.ClientActionRequest;
import com.pelvenia.gateway.dto.ClientActionRequestHeader;
import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponse;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.gateway.dto.ResponseStatus;
import com.pelvenia.gateway.dto.ResponseStatusCode;
import com.pelvenia.gateway.dto.linking.ClientLinkTenantRequest;
import com.pelvenia.gateway.dto.linking.ClientLinkTenantResponse;
import com.pelvenia.gateway.dto.unlinking.ClientUnlinkTenantRequest;
import com.pelvenia.gateway.dto.unlinking.ClientUnlinkTenantResponse;
import com.pelvenia.gateway.dto.update.ClientUpdateTenantResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import action.ApiActionExecutor;
import app.error.ErrorCode;
import app.linking.LinkTenantCallback;
import app.linking.LinkTenantRequest;
import app.network.ClientActionClient;
import app.unlinking.UnlinkTenantCallback;
import app.unlinking.UnlinkTenantRequest;
import app.update.UpdateTenantRequest;
import crypto.ClientCipher;
import response.ResponseValidator;
import stubs.bank.BankServer;
import tenant.request.TenantRequestBuilder;

/** Link, update and unlink a tenant over HTTP through the SDK's own executor, builder and handlers. */
@RunWith(RobolectricTestRunner.class)
public class TenantActionsTest {

    private static final Gson GSON = new Gson();
    private BankServer server;
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

    /** Test cipher: JSON in the clear, so the test server can read what the SDK sent. */
    static class ClearCipher implements ClientCipher {
        public byte[] encryptRequest(ClientActionRequest request) {
            return GSON.toJson(request).getBytes(StandardCharsets.UTF_8);
        }

        public <T extends ClientActionResponse> T decryptResponse(ClientActionResponseWrapper wrapper, Class<T> type) {
            return GSON.fromJson(new String(wrapper.getEncryptedData(), StandardCharsets.UTF_8), type);
        }

        public byte[] encryptHeader(ClientActionRequestHeader header) {
            return GSON.toJson(header).getBytes(StandardCharsets.UTF_8);
        }
    }

    private static BankServer.Response answer(ResponseStatusCode code, Object body) {
        return BankServer.Response.ok(GSON.toJson(new ClientActionResponseWrapper(new ResponseStatus(code), null,
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8))));
    }

    @Before
    public void setUp() throws Exception {
        server = BankServer.start().on("POST", "/app", (request, state) -> {
            ClientActionRequestWrapper wrapper = GSON.fromJson(request.body, ClientActionRequestWrapper.class);
            ClientActionRequestHeader header = GSON.fromJson(new String(wrapper.getEncryptedHeader(), StandardCharsets.UTF_8), ClientActionRequestHeader.class);
            String body = new String(wrapper.getEncryptedData(), StandardCharsets.UTF_8);
            switch (header.getType()) {
                case LINK_TENANT:
                    ClientLinkTenantResponse linked = new ClientLinkTenantResponse();
                    linked.setTenantId("tok".equals(GSON.fromJson(body, ClientLinkTenantRequest.class).getLinkingCode()) ? 42L : 0L);
                    return answer(ResponseStatusCode.SUCCESS, linked);
                case UPDATE_TENANT:
                    ClientUpdateTenantResponse updated = new ClientUpdateTenantResponse();
                    updated.setTenantName("Tenant " + GSON.fromJson(body, ClientUnlinkTenantRequest.class).getTenantId());
                    return answer(ResponseStatusCode.SUCCESS, updated);
                default:
                    long id = GSON.fromJson(body, ClientUnlinkTenantRequest.class).getTenantId();
                    return id == 500 ? new BankServer.Response(500, "{}")
                            : answer(id == 42 ? ResponseStatusCode.SUCCESS : ResponseStatusCode.ERROR, new ClientUnlinkTenantResponse());
            }
        });
        ClientActionClient.baseUrl = server.baseUrl();
        ClientActionClient.gson = GSON;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String next() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String r = results.poll(50, TimeUnit.MILLISECONDS);
            if (r != null) {
                return r;
            }
        }
        return "timeout";
    }

    @Test
    public void linkFetchesNameThenUnlinkReportsSuccessOrItsErrorCodes() throws Exception {
        ClearCipher cipher = new ClearCipher();
        ApiActionExecutor executor = new ApiActionExecutor(new ClientActionClient());
        TenantRequestBuilder builder = new TenantRequestBuilder(cipher, "client", "app-1");
        LinkTenantRequest link = new LinkTenantRequest(executor, builder, cipher, new ResponseValidator(),
                new UpdateTenantRequest(executor, builder, cipher));
        link.linkTenant("tok", new LinkTenantCallback() {
            public void onLinked(long tenantId, String tenantName) {
                results.add(tenantId + ":" + tenantName);
            }

            public void onLinkError(ErrorCode errorCode) {
                results.add(String.valueOf(errorCode));
            }
        });
        assertEquals("42:Tenant 42", next());

        UnlinkTenantRequest unlink = new UnlinkTenantRequest(executor, builder, cipher, new ResponseValidator());
        UnlinkTenantCallback callback = new UnlinkTenantCallback() {
            public void onUnlinked() {
                results.add("unlinked");
            }

            public void onUnlinkError(ErrorCode errorCode) {
                results.add(String.valueOf(errorCode));
            }
        };
        unlink.unlinkTenant(42, callback);
        assertEquals("unlinked", next());
        unlink.unlinkTenant(7, callback);
        assertEquals(ErrorCode.APPLICATION_ERROR_UNKNOWN.name(), next());
        unlink.unlinkTenant(500, callback);
        assertEquals(ErrorCode.SERVER_ERROR_UNKNOWN.name(), next());
        assertTrue(results.isEmpty());
    }
}
