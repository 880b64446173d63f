/*
 * Drives the sign-up missed-call confirmation step around one SignUpModel held in a shared Scope.
 * Each action reads the stored model and requires its sign-up token and confirmation session id.
 * It then calls the interactor behind a lifecycle-bound progress dialog, and on success it stores
 * an updated model, navigates through the Router, or both. The target screens come from
 * ScreenFactory and carry this scope's id. A successful call request stores a new session id and
 * prefix, which a later code submission reads back.
 */
package com.zenleza.mockup.signup.ui.confirmation.phone.call

import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.passport.api.PaymentApi as SignUpInteractor
import com.zenleza.mockup.passport.api.SignUpModel
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallAction
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallConfirmationUpdate
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallConfirmationViewModel
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class SignUpMissedCallConfirmationViewModel(
    private val scope: Scope,
    private val signUpInteractor: SignUpInteractor,
    private val screenFactory: ScreenFactory,
    private val router: Router
) : MissedCallConfirmationViewModel() {

    // Scope entries are keyed by the string form of the stored model's type.
    class SignUpStateTypeToken : TypeToken<SignUpModel>()

    /**
     * Every token class here has the same type argument, SignUpModel, and TypeToken.toString gives
     * that type's name. All seven keys therefore address one scope entry, so a model written under
     * CallResultStateTypeToken is the one CodeStateTypeToken reads.
     */
    class SignUpDataTypeToken : TypeToken<SignUpModel>()

    class CallResultStateTypeToken : TypeToken<SignUpModel>()

    class CodeStateTypeToken : TypeToken<SignUpModel>()

    class ResendStateTypeToken : TypeToken<SignUpModel>()

    class SmsResendStateTypeToken : TypeToken<SignUpModel>()

    class ContactInfoTypeToken : TypeToken<SignUpModel>()

    /**
     * requireNotNull throws IllegalArgumentException when the scope holds no model, and the cast
     * to String throws if callerPrefix is null. After a successful call request this is the newly
     * returned prefix.
     */
    override val prefix: String get() {
        val model = requireNotNull(scope.get(SignUpStateTypeToken().toString())) as SignUpModel
        val prefix = model.callerPrefix
        Preconditions.checkNotNull(prefix)
        return prefix as String
    }

    /**
     * Reads the same shared entry as prefix and shows its formattedPhone; a null value makes the
     * cast throw.
     */
    override val descriptionText: String get() {
        val model = requireNotNull(scope.get(ContactInfoTypeToken().toString())) as SignUpModel
        val formattedPhone = model.formattedPhone
        Preconditions.checkNotNull(formattedPhone)
        return formattedPhone as String
    }

    /**
     * Both the token and the session id must be present before the request, because the casts
     * below throw on null.
     */
    override fun onCallSelected() {
        val data = requireNotNull(scope.get(SignUpDataTypeToken().toString())) as SignUpModel

        val signUpToken = data.signUpToken
        Preconditions.checkNotNull(signUpToken)
        val token = signUpToken as String
        val sessionId = data.confirmationSessionId
        Preconditions.checkNotNull(sessionId)
        val confirmationId = sessionId as String

        val observable = signUpInteractor
            .fetchDeposits(token, confirmationId)
            .doProgressDialogOnLifecycle()

        // On success the copy keeps the token and every other field but takes the response's
        // session id and prefix. For example, session s1 becomes s2, so a later submitCode sends
        // s2.
        observable.subscribeMaybe(
            onSuccess = { response ->
                val updated = data.copy(
                    confirmationSessionId = response.confirmationSessionId,
                    callerPrefix = response.callerPrefix
                )
                scope.put(CallResultStateTypeToken().toString(), updated)

                showInitialState()
                postViewUpdate(MissedCallConfirmationUpdate.HideKeyboard, DeferringStrategy)
            },
            onError = { showMessage(it.message) }
        ).bindToLifecycle()
    }

    /**
     * The entered code is sent together with the token and the current session id.
     */
    override fun submitCode(code: String) {
        val data = requireNotNull(scope.get(CodeStateTypeToken().toString())) as SignUpModel

        val signUpToken = data.signUpToken
        Preconditions.checkNotNull(signUpToken)
        val token = signUpToken as String
        val sessionId = data.confirmationSessionId
        Preconditions.checkNotNull(sessionId)
        val confirmationId = sessionId as String

        // On completion the set-password screen opens with this scope's id as its bundle. On
        // failure the code is cleared and marked as wrong, and the error text is shown with the
        // keyboard hidden.
        signUpInteractor.cancelTransfer(token, confirmationId, code)
            .doProgressDialogOnLifecycle()
            .subscribeCompletable(
                onComplete = {
                    val screen =
                        screenFactory.getScreen(
                            ScreenType.SIGN_UP_SET_PASSWORD,
                            scope.id.toBundle()
                        )

                    router.navigateTo(screen)
                },
                onError = {
                    clearCode()
                    showCodeError()
                    showMessage(it.message)
                    hideKeyboard()
                })
            .bindToLifecycle()
    }

    /**
     * Switching to SMS asks for a new confirmation session, stores the copy with that id, and then
     * uses router.backTo to return to the sign-up SMS confirmation screen.
     */
    override fun onSmsSelected() {
        val data = requireNotNull(scope.get(ResendStateTypeToken().toString())) as SignUpModel

        val signUpToken = data.signUpToken
        Preconditions.checkNotNull(signUpToken)
        val token = signUpToken as String
        val sessionId = data.confirmationSessionId
        Preconditions.checkNotNull(sessionId)
        val confirmationId = sessionId as String

        signUpInteractor.fetchLimits(token, confirmationId)
            .doProgressDialogOnLifecycle()
            .subscribeMaybe(
                onSuccess = { response ->
                    val updated = data.copy(
                        confirmationSessionId = response.confirmationSessionId
                    )
                    scope.put(SmsResendStateTypeToken().toString(), updated)

                    val screen =
                        screenFactory.getScreen(
                            ScreenType.SIGN_UP_SMS_CONFIRMATION,
                            scope.id.toBundle()
                        )

                    router.backTo(screen)
                },
                onError = { showMessage(it.message) }
            )
            .bindToLifecycle()
    }

    /**
     * Only Cancel is handled here, by going back to the sign-up phone screen; every other action
     * goes to the base view model.
     */
    override fun handleAction(action: MissedCallAction) {
        if (action == MissedCallAction.Cancel) {
            val screen =
                screenFactory.getScreen(ScreenType.SIGN_UP_PHONE, scope.id.toBundle())
            router.backTo(screen)
        } else {
            super.handleAction(action)
        }
    }
}
