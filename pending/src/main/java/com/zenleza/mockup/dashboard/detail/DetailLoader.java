package com.zenleza.mockup.dashboard.detail;

import com.zenleza.mockup.network.user.binding.BindingRequest;
import com.zenleza.mockup.network.user.binding.BindingResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Loads a BindingResponse for the given request; the result is never null.
 */
public interface DetailLoader {
    @NotNull
    Single<BindingResponse> load(@NotNull BindingRequest request);
}
