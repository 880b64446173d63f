/*
 * Gson model for a company record holding an organisation name and a nested director, where only
 * the name has a getter.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class Company {
    @SerializedName("orgName")
    @Nullable
    private String orgName;
    @SerializedName("director")
    @Nullable
    private Director director;

    /**
     * Returns null when the JSON omitted orgName.
     */
    @Nullable
    public final String getOrgName() {
        return this.orgName;
    }

    public static final class Director {
        @SerializedName("firstName")
        @Nullable
        private String firstName;
        @SerializedName("lastName")
        @Nullable
        private String lastName;
    }
}
