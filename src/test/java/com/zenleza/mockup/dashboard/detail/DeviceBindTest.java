package com.zenleza.mockup.dashboard.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zenleza.mockup.confirmation.DeviceVerifyRequestBody;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.core.utils.SingleBundle;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.listeners.ActivityReadyListener;
import com.zenleza.mockup.listeners.PermissionRequester;
import com.zenleza.mockup.navigation3.RecordingHostActivity;
import com.zenleza.mockup.network.SignedInBank;
import com.zenleza.mockup.state.source.SyncManager;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.bank.BankServer;
import stubs.bank.HomeProfileEndpoints;

/** Binding this device: a new code asked for gets a new session from the bank, and the right code under it binds the device and leaves. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindTest {

    private final List<String> calls = new CopyOnWriteArrayList<>();
    private BankServer server;

    @SuppressWarnings("unchecked")
    private <T> T recording(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(m.getName());
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    private void awaitCall(String name) throws InterruptedException {
        for (int i = 0; i < 200 && !calls.contains(name); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theCodeSentUnderTheBanksSessionBindsTheDevice() throws Exception {
        server = SignedInBank.start();
        ServiceLocator store = recording(ServiceLocator.class);
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(ServiceLocator.class, null, true, new SingletonProvider<>(true, p -> store));
                b.bind(ActivityReadyListener.class, null, true, new SingletonProvider<>(true, p -> recording(ActivityReadyListener.class)));
                b.bind(PermissionRequester.class, null, true, new SingletonProvider<>(true, p -> recording(PermissionRequester.class)));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        RecordingHostActivity host = Robolectric.setupActivity(RecordingHostActivity.class);
        Fragment screen = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        DeviceBindPresenter presenter = new DeviceBindPresenter(recording(DetailPresenter.class), new DeviceBindInteractor(),
                new ConfirmationResender(screen, store), recording(ProfileSource.class), recording(SyncManager.class));
        // Opened as the settings open it: with the session of the code the bank sent first.
        String first = new DeviceBindInteractor().bindDevice(new DeviceVerifyRequestBody("dev-1", "Pixel", null, null)).blockingGet().getSessionId();
        presenter.onRestoreState(new SingleBundle<>(new DeviceVerifyRequestBody("dev-1", "Pixel", first, null)).toBundle());

        presenter.reset();
        awaitCall("setTimeout");
        assertTrue(calls.toString(), calls.contains("reset"));

        Map<String, String> session = HomeProfileEndpoints.bindSessions(server.state()).values().iterator().next();
        presenter.setTitle(session.get("code"));
        awaitCall("bind");
        assertTrue(calls.toString(), calls.contains("sync"));
        assertFalse(calls.toString(), calls.contains("showSnackbar"));
        Map<String, String> bound = (Map<String, String>) server.state().get(HomeProfileEndpoints.BOUND_DEVICES);
        assertEquals("Pixel", bound.get("dev-1"));
    }
}
