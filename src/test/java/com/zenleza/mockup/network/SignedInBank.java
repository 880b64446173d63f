package com.zenleza.mockup.network;

import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.model.TokenResponse;

import java.lang.reflect.Proxy;
import java.util.Map;

import kotlin.Unit;

import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

/** Test setup: starts the bank's stand-in with the demo user signed in (token t1) and binds an AuthService that calls it. */
public final class SignedInBank {

    private SignedInBank() {
    }

    private static <T> T answering(Class<T> type, String method, Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> m.getName().equals(method) ? answer : m.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    @SuppressWarnings("unchecked")
    public static BankServer start() throws Exception {
        BankServer server = BankServer.start();
        ((Map<String, String>) server.state().get("tokens")).put("t1", CoreEndpoints.DEMO_LOGIN);
        TokenResponse session = BankServer.GSON.fromJson("{\"access_token\":\"t1\",\"token_type\":\"Bearer\"}", TokenResponse.class);
        AuthManager auth = answering(AuthManager.class, "getCurrentSession", session);
        ResourceNames names = ResourceNames.class.cast(Proxy.newProxyInstance(ResourceNames.class.getClassLoader(),
                new Class<?>[]{ResourceNames.class}, (p, m, a) -> "test"));
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(PurchaseFlow.class, null, true, new SingletonProvider<>(true, p -> answering(PurchaseFlow.class, "", null)));
                b.bind(LifecycleTracker.class, null, true, new SingletonProvider<>(true, p -> answering(LifecycleTracker.class, "", null)));
                b.bind(AuthService.class, null, true, new SingletonProvider<>(true, p -> new RestClientAdapter(new RetrofitProvider(server.baseUrl(),
                        server.baseUrl(), auth, names, new NoProxyConfig(), new TrustConfig(), new NullDnsNetwork()))));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        return server;
    }
}
