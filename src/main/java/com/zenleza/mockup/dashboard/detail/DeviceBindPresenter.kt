/*
 * Drives device binding confirmation. It keeps the request body taken from saved state or
 * arguments and sends it through the DetailLoader when a six-character code is entered or a resend
 * is asked. It then reacts to the reply: success syncs user data and moves on through
 * ConfirmationResender, an invalid code stores the new session id and restarts the resend timer,
 * and other errors show as snackbars. onRestoreState must set the lateinit body before setTitle,
 * reset or onSaveInstanceState runs.
 */
package com.zenleza.mockup.dashboard.detail

import android.os.Bundle
import com.zenleza.mockup.confirmation.DeviceVerifyRequestBody
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.config.ErrorCodes
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.settings.R
import io.reactivex.rxjava3.kotlin.addTo

internal class DeviceBindPresenter(
        private val view: DetailPresenter,
        private val interactor: DetailLoader,
        private val navigator: ConfirmationResender,
        private val userRepository: ProfileSource,
        private val syncManager: SyncManager) : BasePresenter(), DetailView {

    private lateinit var deviceBindBody: DeviceVerifyRequestBody
    /**
     * setTitle sends nothing until the code has exactly this many characters, so a 5- or
     * 7-character code is ignored.
     */
    private val codeLength: Int = 6

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        // The saved state wins over the fragment arguments. If neither holds a body, the field stays
        // unset, and reset or setTitle would throw.
        (SingleBundle.fromBundle(bundle, DeviceVerifyRequestBody::class.java)
                ?: SingleBundle.fromBundle(args, DeviceVerifyRequestBody::class.java))
                ?.let { deviceBindBody = it }
    }

    override fun dismiss() {
        navigator.finishActivity()
    }

    override fun reset() {
        // Requesting a new code sends the body without session and code.
        bindDevice(DeviceVerifyRequestBody(deviceBindBody.mobileDeviceId, deviceBindBody.deviceName))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved body carries any session id updated by an invalid-code reply, and
        // onRestoreState prefers it over the arguments.
        outState.putAll(SingleBundle(deviceBindBody).toBundle())
    }

    internal fun navigateToSuccess() {
        navigator.sendCodeViaPush()
    }

    override fun getTitle(): String {
        val user = userRepository.profile
        user.requireNotNull()
        return String.format(ResourceUtils.getString(R.string.content_payment_confirmation_sms_hint),
                user.mobilePhone)
    }

    override fun setTitle(newCode: String) {
        if (newCode.length != codeLength) {
            return
        }
        // The full body goes out with the current session id and the entered code.
        bindDevice(DeviceVerifyRequestBody(deviceBindBody.mobileDeviceId, deviceBindBody.deviceName,
                deviceBindBody.sessionId, newCode))
    }

    private fun bindDevice(body: DeviceVerifyRequestBody) {
        // Progress shows on subscribe and hides in doFinally, which runs after success, error or
        // disposal.
        interactor.bindDevice(body)
                .doOnSubscribe { view.showProgress() }
                .doFinally { view.hideProgress() }
                .subscribeMaybe(onSuccess = {
                    if (it.errorCode == 0) {
                        // An errorCode of 0 means success: user data are synced first, then the
                        // flow moves on.
                        syncManager.sync(SyncDataType.USER)
                        navigateToSuccess()
                    } else if (it.errorCode == ErrorCodes.invalidCode) {
                        // The reply's session id replaces the stored one, so the next code is sent
                        // with it and it is also saved with the instance state.
                        deviceBindBody.sessionId = it.sessionId
                        view.reset()
                        view.setTimeout(ErrorCodes.resendTimeout)
                    } else if (it.errorMsgs?.isNotEmpty() == true) {
                        // Only the first message is shown.
                        view.showSnackbar(it.errorMsgs?.firstOrNull())
                        view.reset()
                    } else {
                        // Unlike the other failure branches, this one leaves the code field
                        // unchanged.
                        view.showSnackbar(ResourceUtils.getString(R.string.error_common_unknown))
                    }

                }, onError = {
                    view.showSnackbar(it.message)
                    view.reset()
                }).addTo(disposables)
    }
}
