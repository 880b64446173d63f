/*
 * Builds token-request parameter maps for four grant types (pincode, password_otp, refresh_token,
 * one_time_login), passes each to serviceConfig.requestToken, and sends every response through one
 * shared handler. proceedAuthRequest2 turns a successful body into a ValueHolder carrying the
 * token. It stores the token in the AuthManager cache under an AuthType chosen from the isPin and
 * isRefresh flags, and calls refresh on the Refreshable for every grant except refresh_token.
 * Failed responses become either a ValueHolder carrying an AuthError plus the parsed error data,
 * or an error Single. Only the PIN path lets the PurchaseFlow substitute its own exception first.
 */
package com.zenleza.mockup.auth3

import com.zenleza.mockup.api.TwoFactorAuthenticatorType
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.exceptions.NetworkUnavailableException as NetworkException
import com.zenleza.mockup.exceptions.UnknownErrorException as UnknownException
import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.model.NullableText
import com.zenleza.mockup.model.OptionalText
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.screen.Refreshable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import retrofit2.Response

class AuthRepository(
        private val alertDelegate: Refreshable,
        private val cache: AuthManager,
        private val exceptionHandler: PurchaseFlow
) : ApiResponseHandler2(), AuthService {

    /**
     * A null phone fails at once with UnknownException, before any map is built; otherwise phone
     * is sent as userId. This is the only caller that passes isPin as true.
     */
    override fun auth(pin: String, phone: String?, deviceId: String,
                                   isFirstSyncLogin: Boolean, dialogId: String?, otpCode2fa: NullableText?, typeValue2f: TwoFactorAuthenticatorType?): Single<ValueHolder<TokenResponse, AuthError>> {
        if (phone == null) return errorSingle(UnknownException())
        val params = hashMapOf(
                "grant_type" to "pincode",
                "pin" to pin,
                "deviceId" to deviceId,
                "userId" to phone
        )
        // The fingerprint key is added, with a fixed literal value, only on a first sync login.
        if (isFirstSyncLogin) params["fingerprint"] = "fingerprint"
        if (dialogId != null) params["confirmation_session_id"] = dialogId
        // An otpCode2fa whose value is null adds no otpcode entry, the same as passing no
        // otpCode2fa at all.
        otpCode2fa?.value?.let { params["otpcode"] = it }
        // type_2fa carries the enum constant's name.
        typeValue2f?.let { params["type_2fa"] = it.name }
        return proceedAuthRequest2(serviceConfig.requestToken(params), false, true)
    }

    /**
     * With both flags false, a successful response is cached as AuthType.LOGIN and triggers
     * alertDelegate.refresh.
     */
    override fun auth(login: String, password: String, captcha: OptionalText?,
                              otp: NullableText?, dialogId: String?, typeValue2f: TwoFactorAuthenticatorType?): Single<ValueHolder<TokenResponse, AuthError>> {
        val params = hashMapOf(
                "grant_type" to "password_otp",
                "username" to login,
                "password" to password
        )
        captcha?.text?.let { params["captcha"] = it }
        otp?.value?.let {
            params["otpcode"] = it
        }
        dialogId?.let {
            params["confirmation_session_id"] = it
        }
        typeValue2f?.let { params["type_2fa"] = it.name }
        return proceedAuthRequest2(serviceConfig.requestToken(params), false, false)
    }

    /**
     * This is the only grant that passes isRefresh as true, so the token is cached as
     * REFRESH_TOKEN and alertDelegate.refresh is skipped.
     */
    override fun requestReset(refreshToken: String): Single<ValueHolder<TokenResponse, AuthError>> {
        val params = hashMapOf(
                "grant_type" to "refresh_token",
                "refresh_token" to refreshToken
        )
        return proceedAuthRequest2(serviceConfig.requestToken(params), true, false)
    }

    /**
     * A one-time token exchange is handled like a password login: it is cached as AuthType.LOGIN
     * and triggers a refresh.
     */
    override fun requestCode(oneTimeToken: String): Single<ValueHolder<TokenResponse, AuthError>> {
        val params = hashMapOf(
                "grant_type" to "one_time_login",
                "one_time_login_token" to oneTimeToken
        )
        return proceedAuthRequest2(serviceConfig.requestToken(params), false, false)
    }

    private fun proceedAuthRequest2(response: Single<Response<TokenResponse>>, isRefresh: Boolean, isPin: Boolean): Single<ValueHolder<TokenResponse, AuthError>> =
            unwrapResponses(response).flatMap(Function<Response<TokenResponse>, SingleSource<out ValueHolder<TokenResponse, AuthError>>> {
                if (it.isSuccessful) {
                    val token = it.body()
                    // A successful response without a token is still treated as a failure.
                    if (token != null) {
                        // isPin is checked first, so PIN would win if both flags were true; no
                        // caller here passes both.
                        val authType = when {
                            isPin -> AuthManager.AuthType.PIN
                            isRefresh -> AuthManager.AuthType.REFRESH_TOKEN
                            else -> AuthManager.AuthType.LOGIN
                        }
                        // The cache is updated inside flatMap before the success value is
                        // returned, so the token is already stored when subscribers receive it.
                        cache.startAuth(token, authType)
                        if (!isRefresh) alertDelegate.refresh()
                        Single.just(ValueHolder(value = token, enabled = true))
                    } else errorSingle(UnknownException())
                } else {
                    // With no error data, from a null errorBody() or a null parseErrorBody result, the
                    // failure becomes NetworkException.
                    val errorData = it.errorBody()?.run {
                        parseErrorBody(this)
                    }
                    when {
                        errorData != null -> {
                            // PIN logins may map the server error to a dedicated exception
                            if (isPin) {
                                // A non-null result replaces the normal error mapping; null falls
                                // through to AuthError.fromCode.
                                val pointsException = exceptionHandler.findPurchaseByProduct(errorData.error, errorData.errorDescription)
                                if (pointsException != null) return@Function errorSingle(pointsException)
                            }
                            // A recognised code becomes a normal value with extra and info set,
                            // not an error signal. An unrecognised code fails with a plain
                            // Exception carrying the server's description.
                            val errorRes = AuthError.fromCode(errorData.error)
                            if (errorRes != null) Single.just(ValueHolder(extra = errorRes, info = errorData))
                            else errorSingle(Exception(errorData.errorDescription))
                        }
                        else -> errorSingle(NetworkException())
                    }
                }
            })

    /**
     * Typed helper so that Single.error matches the ValueHolder return type in every branch.
     */
    private fun errorSingle(ex: Throwable): Single<ValueHolder<TokenResponse, AuthError>> {
        return Single.error(ex)
    }
}
