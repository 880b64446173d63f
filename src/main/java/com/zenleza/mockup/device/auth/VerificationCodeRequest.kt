/*
 * Gson body that sends a single verification code string under the key code.
 */
package com.zenleza.mockup.device.auth

import com.google.gson.annotations.SerializedName

class VerificationCodeRequest(@SerializedName("code") private val code: String)
