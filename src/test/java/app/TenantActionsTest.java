package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.common.utils.logger.ExceptionLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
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
import crypto.ClientCrypto;
import response.ResponseValidator;
import stubs.bank.BankServer;
import stubs.bank.GatewayEndpoints;
import tenant.request.TenantRequestBuilder;

/**
 * Link, update and unlink a tenant over HTTP through the SDK's own executor, builder, handlers and
 * ClientCrypto, against the gateway's stand-in, which reads and answers through the protocol's
 * receiver converter.
 */
@RunWith(RobolectricTestRunner.class)
public class TenantActionsTest {

    private BankServer server;
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

    private final LinkTenantCallback linkCallback = new LinkTenantCallback() {
        public void onLinked(long tenantId, String tenantName) {
            results.add(tenantId + ":" + tenantName);
        }

        public void onLinkError(ErrorCode errorCode) {
            results.add(String.valueOf(errorCode));
        }
    };

    private final UnlinkTenantCallback unlinkCallback = new UnlinkTenantCallback() {
        public void onUnlinked() {
            results.add("unlinked");
        }

        public void onUnlinkError(ErrorCode errorCode) {
            results.add(String.valueOf(errorCode));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BankServer.start();
        ClientActionClient.baseUrl = server.baseUrl();
        ClientActionClient.gson = new PsaGsonFactory().create();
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
        ClientCrypto crypto = new ClientCrypto(GatewayEndpoints.PUBLIC_KEY);
        ApiActionExecutor executor = new ApiActionExecutor(new ClientActionClient());
        TenantRequestBuilder builder = new TenantRequestBuilder(crypto, "12", "app-1");
        LinkTenantRequest link = new LinkTenantRequest(executor, builder, crypto, new ResponseValidator(),
                new UpdateTenantRequest(executor, builder, crypto));
        link.linkTenant(GatewayEndpoints.DEMO_LINKING_CODE, linkCallback);
        assertEquals(GatewayEndpoints.DEMO_TENANT_ID + ":" + GatewayEndpoints.DEMO_TENANT_NAME, next());
        link.linkTenant("unknown-code", linkCallback);
        assertEquals(ErrorCode.APPLICATION_ERROR_UNKNOWN.name(), next());

        UnlinkTenantRequest unlink = new UnlinkTenantRequest(executor, builder, crypto, new ResponseValidator());
        unlink.unlinkTenant(GatewayEndpoints.DEMO_TENANT_ID, unlinkCallback);
        assertEquals("unlinked", next());
        unlink.unlinkTenant(GatewayEndpoints.DEMO_TENANT_ID, unlinkCallback);
        assertEquals(ErrorCode.APPLICATION_ERROR_UNKNOWN.name(), next());
        assertTrue(results.isEmpty());
    }

    /** The same request made twice on one ClientCrypto goes out sealed under a new key and IV each time. */
    @Test
    public void twoRequestsOfOneCryptoAreNotSealedAlike() throws Exception {
        TenantRequestBuilder builder = new TenantRequestBuilder(new ClientCrypto(GatewayEndpoints.PUBLIC_KEY), "12", "app-1");
        assertFalse(Arrays.equals(builder.updateTenant(GatewayEndpoints.DEMO_TENANT_ID).getEncryptedData(),
                builder.updateTenant(GatewayEndpoints.DEMO_TENANT_ID).getEncryptedData()));
    }

    /**
     * The host's calls build their handlers through ActionFactory2, which seals each request to the
     * SDK's built-in gateway key under its placeholder client id: the stand-in cannot read them and
     * answers 400, which both callbacks hear as a server error.
     */
    @Test
    public void hostLinkAndUnlinkReachTheGatewayThroughTheFactory() throws Exception {
        PsaManager psa = PsaManager.init(RuntimeEnvironment.getApplication(), new ExceptionLogger() {
            public void exception(String message, Exception e) {
            }

            public void setUserIdentificator(String userId) {
            }
        });
        psa.linkTenant(GatewayEndpoints.DEMO_LINKING_CODE, () -> "app-1", linkCallback);
        assertEquals(ErrorCode.SERVER_ERROR_UNKNOWN.name(), next());
        psa.unlinkTenant(GatewayEndpoints.DEMO_TENANT_ID, () -> "app-1", unlinkCallback);
        assertEquals(ErrorCode.SERVER_ERROR_UNKNOWN.name(), next());
    }
}
