/*
 * Produces, each time get() is called, the single that runs a request through the owner's
 * mapResponses. When the settings service reports isTracking(), it first waits for a
 * settings-change emission. The four constructor values go to mapResponses unchanged on both
 * paths.
 */
package com.zenleza.mockup.api.errors;

import com.zenleza.mockup.holder.ParamsHolder;
import com.zenleza.mockup.logging.LogDispatcher;

import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

public final class DelayedRequest<T> implements Supplier<SingleSource<? extends ParamsHolder<T>>> {

    /**
     * The owner supplies both the settings service that is checked and the mapResponses call that
     * builds the result.
     */
    final ApiResponseHandler2 owner;

    final Single request;

    final boolean cacheable;

    final Class requestClass;

    public DelayedRequest(ApiResponseHandler2 owner,
                          Single request,
                          boolean cacheable,
                          Class requestClass) {
        this.owner = owner;
        this.request = request;
        this.cacheable = cacheable;
        this.requestClass = requestClass;
    }

    // While the app is locked, the request waits for the next lock state change before running
    @Override
    public final SingleSource<? extends ParamsHolder<T>> get() {
        // This is read once per get() call; the returned single does not check it again later.
        if (owner.getSettingsService().isTracking()) {
            LogDispatcher.INSTANCE.logThrowable("App is locked. Delaying the request.");
            return owner.getSettingsService()
                    .observeChanges()
                    .doOnNext(UnlockLogger.INSTANCE)
                    .firstOrError()
                    .flatMap(new Function<Unit, SingleSource<? extends ParamsHolder<T>>>() {
                        @Override
                        public final SingleSource<? extends ParamsHolder<T>> apply(Unit unit) {
                            return owner.mapResponses(request, cacheable, requestClass);
                        }
                    });
        } else {
            return owner.mapResponses(request, cacheable, requestClass);
        }
    }

}
