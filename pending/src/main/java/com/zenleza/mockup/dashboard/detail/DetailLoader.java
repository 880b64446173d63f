package com.zenleza.mockup.dashboard.detail;

import com.zenleza.mockup.network.user.binding.BindingRequest;
import com.zenleza.mockup.network.user.binding.BindingResponse;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Loads a BindingResponse for the given request; the result is never null.
 */
public interface DetailLoader {
    @NotNull
    q_2<BindingResponse> load(@NotNull BindingRequest request);
}
