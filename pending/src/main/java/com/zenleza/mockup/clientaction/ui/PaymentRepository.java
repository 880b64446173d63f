package com.zenleza.mockup.clientaction.ui;

import com.zenleza.mockup.model.Action;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

import q.g0;

public interface PaymentRepository {

    /**
     * The action must not be null; possibleGuest is passed along with each request.
     */
    @NotNull
    q_2<g0> requestPayment(@NotNull Action action, boolean possibleGuest);
}
