/*
 * Two gender values; Gson writes Male or Female and also reads man or woman, while toString
 * returns the capitalised form.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum Gender {

    @SerializedName(value = "Male", alternate = {"man"})
    MALE("Male"),

    @SerializedName(value = "Female", alternate = {"woman"})
    FEMALE("Female");

    private final String value;

    Gender(String gender) {
        this.value = gender;
    }

    @NotNull
    @Override
    public String toString() {
        return this.value;
    }

}
