/*
 * Gson model of purse and card balances, boxed as Double so a missing JSON field stays null rather
 * than 0.0.
 */
package com.zenleza.mockup.balance.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class BalanceInfo {

    @SerializedName("purseBalance")
    @Nullable
    private Double purseBalance;

    @SerializedName("cardBalance")
    @Nullable
    private Double cardBalance;
}
