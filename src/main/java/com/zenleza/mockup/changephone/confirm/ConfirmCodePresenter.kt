/*
 * Drives the phone-number change confirmation. It restores a ResetPhoneNumberRequestBody from
 * saved state or arguments, sends it through the repository, and routes the reply to the screen,
 * the progress view or the navigator. The screen calls showError with a finished code and
 * showLoading to ask for a new one. Both change the shared requestBody before submitRequest sends
 * it. An errorCode of 0 opens the result screen, the code-sent code stores the new session id and
 * restarts the timer, and any other code shows a message. onViewCreated must have set requestBody
 * before any of these calls, because reading an unset lateinit field throws.
 */
package com.zenleza.mockup.changephone.confirm

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberRequestBody
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.feature.verify.email.code.CodeRepository
import com.zenleza.mockup.confirm.ConfirmationParams
import com.google.gson.reflect.TypeToken

class ConfirmCodePresenter : BasePresenter(), ErrorPresenterView {

    lateinit var viewImpl: ScreenHandle
    lateinit var progressAnimationUi: ProgressView2
    lateinit var interactor: CodeRepository
    lateinit var navigator: ContactScreenView

    private lateinit var requestBody: ResetPhoneNumberRequestBody

    private fun navigateToResult(uploadStatus: UploadStatus) {
        // values are keyed by the string form of their type token
        val scope = createScope {
            // Both entries share one scope, and only the scope id goes into the bundle handed to
            // restoreState.
            put(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.RESET_OLD_PHONE_NUMBER)
            put(object : TypeToken<UploadStatus>() {}.toString(), uploadStatus)
        }

        navigator.restoreState(scope.id.toBundle())
    }

    private fun submitRequest() {
        // Progress is shown before subscribing and is hidden again in both the success and the
        // error callback.
        progressAnimationUi.showEmpty()

        addDisposable(interactor.loadVerificationResult(requestBody)
                .subscribeMaybe(
                        onSuccess = { result ->
                            progressAnimationUi.hideEmpty()

                            when (result.errorCode) {
                                0 -> {
                                    val uploadStatus = UploadStatus(
                                            UploadStatus.UploadStatusCode.SUCCESS,
                                            StringResources.content_screen_result_success_title_change_phone,
                                            StringResources.content_screen_result_success_subtitle_change_phone)

                                    navigateToResult(uploadStatus)
                                }
                                // A code has been sent, so the returned session id replaces the
                                // old one. The next code from showError is then paired with it,
                                // and the resend timer starts again. If this config value were 0,
                                // the first branch would match instead.
                                AppConfig.instance.codeSentResponseCode -> {
                                    requestBody.sessionId = result.confirmationSessionId
                                    viewImpl.setTimeout(AppConfig.codeResendSeconds)
                                    viewImpl.reset()
                                }
                                else -> {
                                    // Only the first message is shown. A null or empty list falls
                                    // back to the generic text, and in that case the input is not
                                    // reset.
                                    val message = result.errorMsgs?.firstOrNull()
                                    if (message == null) {
                                        viewImpl.showTopSnackbar(ResourceUtils.getString2(StringResources.error_common_unknown))
                                    } else {
                                        viewImpl.showTopSnackbar(message)
                                        viewImpl.reset()
                                    }
                                }
                            }
                        },
                        onError = {
                            progressAnimationUi.hideEmpty()
                            viewImpl.showTopSnackbar(it.message)
                        }
                ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state holding the key takes precedence over arguments; a bundle without the key
        // leaves the request body unset and attaches no listener.
        val bundle = savedInstanceState?.takeIf { it.containsKey(SingleBundle.key) } ?: args
        val key = SingleBundle.key

        // the request body is stored as JSON under the single-bundle key
        val restored = if (bundle != null && !bundle.isEmpty && bundle.containsKey(key)) {
            GsonUtils.fromJson<ResetPhoneNumberRequestBody>(bundle.getString(key), ResetPhoneNumberRequestBody::class.java)
        } else null

        restored?.let {
            requestBody = it
            // checkNotNull throws IllegalStateException when the restored body has no new phone
            // number. Otherwise the number fills the placeholder in the SMS hint.
            viewImpl.setListener(ConfirmationParams(descriptionText =
                String.format(ResourceUtils.getString2(StringResources.content_payment_confirmation_sms_hint), checkNotNull(requestBody.newPhoneNumber))
            ))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current body, including any session id or code set since it was restored.
        outState.putAll(SingleBundle(requestBody).toBundle())
    }

    override fun showError(code: String) {
        // A code is attached only once a session id exists. Before the first code-sent reply, the
        // body goes out without a code, and that reply supplies the session id.
        if (requestBody.sessionId != null) {
            requestBody.verifyCode = code
        }

        submitRequest()
    }

    override fun showLoading() {
        // Clearing both fields makes the body carry neither code nor session, the same state as
        // before the first code-sent reply.
        requestBody.verifyCode = null
        requestBody.sessionId = null
        submitRequest()
    }

    override fun close() {
        navigator.close()
    }

}
