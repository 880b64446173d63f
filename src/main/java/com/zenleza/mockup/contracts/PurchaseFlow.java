/*
 * Declares a purchase flow started from an ApiActions value with callbacks for success (an OkHttp
 * Response plus a ResponseAction), cancel and error, and an optional flag. It also shows an error
 * with an optional dismiss callback, and offers two lookups returning a RestoreException or null:
 * one by int id and control id, one by product and user id.
 */
package com.zenleza.mockup.contracts;

import com.zenleza.mockup.restore.errors.RestoreException;
import com.zenleza.mockup.model.ApiActions;
import com.zenleza.mockup.model.ResponseAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PurchaseFlow {

    void startPurchase(@NotNull ApiActions action, @NotNull Function2<? super okhttp3.Response, ? super ResponseAction, Unit> onSuccess, @NotNull Function0<Unit> onCancel, @NotNull Function1<? super Throwable, Unit> onError, boolean optional);

    @Nullable
    RestoreException findPendingPurchase(int btn_id, @Nullable String controlId);

    void showError(@NotNull Throwable error, @Nullable Function0<Unit> onDismiss);

    @Nullable
    RestoreException findPurchaseByProduct(@Nullable String productId, @Nullable String userId);
}
