package com.lorrorex.platform.m.g.i;

import org.jetbrains.annotations.NotNull;

import q.h0;

import t.a0.f_2;
import t.a0.i_2;
import t.a0.q_2;
import t.a0.r_2;
import t.d;

public interface b {
    @f_2("/{distributionHash}/manifest.json")
    @NotNull
    d<h0> a(@q_2("distributionHash") @NotNull String distributionHash);

    /**
     * filePath follows content with no separator, so "/en.json" yields
     * /{distributionHash}/content/en.json.
     */
    @f_2("/{distributionHash}/content{filePath}")
    @NotNull
    d<h0> b(@i_2("if-none-match") @NotNull String eTag, @q_2("distributionHash") @NotNull String distributionHash, @q_2("filePath") @NotNull String filePath, @r_2("timestamp") long timestamp);
}
