/*
 * Serializes a password plus a passwordLifeTime field that is always 6.
 */
package com.zenleza.mockup.registration

import com.google.gson.annotations.SerializedName

internal class PasswordBody(
    @SerializedName("password")
    private val password: String
) {

    /**
     * Not a constructor parameter, so callers cannot change it.
     */
    @SerializedName("passwordLifeTime")
    private val passwordLifeTime: Int = 6

}
