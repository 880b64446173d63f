package com.zenleza.mockup.ui.source;

import com.zenleza.mockup.authorization.TypesInfoResponse;
import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface ItemSource {
    /**
     * Implementations must return a non-null value, per the annotation.
     */
    @NotNull
    q_2<TypesInfoResponse> getItems();
}
