/*
 * Gson wrapper holding a MobileOperator under the capitalised JSON key "MobileOperator"; the
 * getter returns null when that key is missing.
 */
package com.zenleza.mockup.linkedaccount;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class MobileOperatorInfo {

    @SerializedName("MobileOperator")
    @Nullable
    private MobileOperator mobileOperator;

    @Nullable
    public final MobileOperator getMobileOperator() {
        return mobileOperator;
    }
}
