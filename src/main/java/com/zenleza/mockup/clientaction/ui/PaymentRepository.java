/*
 * Contract for sending a payment action, returning the raw HTTP response as a single deferred
 * result.
 */
package com.zenleza.mockup.clientaction.ui;

import com.zenleza.mockup.model.Action;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

import okhttp3.Response;

public interface PaymentRepository {

    @NotNull
    Single<Response> requestPayment(@NotNull Action action, boolean possibleGuest);
}
