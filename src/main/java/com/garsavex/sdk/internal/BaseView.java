package com.garsavex.sdk.internal;

/** A screen's view, handed its presenter. */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
