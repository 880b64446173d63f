package com.zenleza.mockup.card;

import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.core.utils.AppContextHolder;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.listeners.ActivityReadyListener;
import com.zenleza.mockup.listeners.PermissionRequester;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import kotlin.Unit;

import org.robolectric.RuntimeEnvironment;

/** Doubles the card tests share: interface proxies and the host services their presenters' base resolves. */
public final class CardTestDoubles {

    private CardTestDoubles() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** A double that does nothing: false for boolean calls, null otherwise. */
    public static <T> T idle(Class<T> type) {
        return proxy(type, (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }

    /** Sets the app context and binds idle activity, permission, purchase and lifecycle services. */
    public static void bindIdleHost() {
        AppContextHolder.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(ActivityReadyListener.class, null, true, new SingletonProvider<>(true, p -> idle(ActivityReadyListener.class)));
                b.bind(PermissionRequester.class, null, true, new SingletonProvider<>(true, p -> idle(PermissionRequester.class)));
                b.bind(PurchaseFlow.class, null, true, new SingletonProvider<>(true, p -> idle(PurchaseFlow.class)));
                b.bind(LifecycleTracker.class, null, true, new SingletonProvider<>(true, p -> idle(LifecycleTracker.class)));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
    }
}
