/*
 * Holds the fields of a password change request; every string defaults to null and
 * needResetPinCodes to false, so callers pass only what applies.
 */
package com.zenleza.mockup.request.password

import com.google.gson.annotations.SerializedName

class PasswordChangeBody(
    @SerializedName("oldPassword")
    private val oldPassword: String? = null,
    @SerializedName("newPassword")
    private val newPassword: String? = null,
    @SerializedName("confirmPassword")
    private val confirmPassword: String? = null,
    @SerializedName("passwordLifeTime")
    private val passwordLifeTime: String? = null,
    @SerializedName("needResetPinCodes")
    private val needResetPinCodes: Boolean = false
)
