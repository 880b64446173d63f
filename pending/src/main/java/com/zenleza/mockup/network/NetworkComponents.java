package com.zenleza.mockup.network;

import com.zenleza.mockup.api.ApiService;

import org.jetbrains.annotations.NotNull;

import q.c0;

import t.u_2;

public interface NetworkComponents {

    @NotNull
    c0 getClient();

    @NotNull
    ApiService getSettings();

    @NotNull
    String getBaseUrl();

    @NotNull
    u_2 getSession();
}
