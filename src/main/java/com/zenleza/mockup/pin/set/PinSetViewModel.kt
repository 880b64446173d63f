/*
 * Runs the PIN setup flow behind PinSetFragment: it takes PinState actions, talks to the backend
 * and local storage, and posts PinVerifyState updates back to the screen. A four-digit PIN goes
 * through resetPin, which requests and sets the access code, stores the PIN as the token and then
 * waits for root status to decide whether to offer fingerprint setup. When fingerprint is offered,
 * the fragment returns a cipher and handleBiometricResult encrypts and stores the PIN. The
 * fingerprint and non-fingerprint branches both finish with a UserState for the loaded profile.
 * resetPin and the root check act only when the scope's navigation action is
 * ACTION_SET_ACCESS_CODE.
 */
package com.zenleza.mockup.pin.set

import com.zenleza.mockup.auth.R
import com.zenleza.mockup.auth.biometric.KeystoreCipherProvider as BiometricAuthenticationHelper
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.logging.LogDispatcher as L
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.root.detection.RootStatus
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.verification2.DocumentChecks
import com.google.gson.reflect.TypeToken
import javax.crypto.Cipher

class PinSetViewModel(
    private val cache: AuthManager,
    private val analytics: AnalyticsTracker,
    private val accountHelper: EnrollmentManager,
    private val rootChecker: RootDetector2,
    private val interactor: PinSetRepository,
    private val userRepository: ProfileSource,
    private val scope: Scope,
    private val identification: ResourceNames,
    private val screenFactory: ScreenFactory,
    private val router: ru.terrakok.cicerone.Router,
    private val encryptedPinStorage: PinInput,
    private val crashlyticsDelegate: ErrorHandler
) : UpdatesViewModel<PinState, PinVerifyState>() {

    /**
     * This is read once, at construction, from the scope under the TypeToken's string key. If the
     * scope holds no value the constructor throws, so the action must be in scope before the
     * fragment first touches its view model.
     */
    private val screenType: NavigationAction = scope.getValue(ScreenTypeToken().toString())
        ?: throw IllegalArgumentException("Required value was null.".toString())

    /**
     * The helper is created on first use and may be null. In that case no cipher is created and
     * encryption yields null, so the flow takes the submit branches instead.
     */
    private val biometricHelperLazy: Lazy<CipherManager?> = lazy {
        BiometricAuthenticationHelper.create(analytics, crashlyticsDelegate)
    }

    private val biometricHelper: CipherManager? by biometricHelperLazy

    class ScreenTypeToken : TypeToken<NavigationAction>()

    /**
     * A null result, whether from encryptData or from a missing helper, takes the submit branch
     * and also shows the error message. A non-null result is stored through setPin. Either way the
     * user step follows.
     */
    private fun handleBiometricResult(pinCode: String, cipher: Cipher) {
        val encryptedPin: String? = biometricHelper?.encryptData(pinCode, cipher)
        if (encryptedPin == null) {
            encryptedPinStorage.submit()
        } else {
            encryptedPinStorage.setPin(encryptedPin)
        }
        if (encryptedPin == null) {
            showMessage(ResourceUtils.getString(R.string.error_biometric_set))
        }
        emitUserState()
    }

    /**
     * The profile is fetched anew on each call, and subscribeRootStatus calls this several times.
     */
    private fun loadUser(): User {
        val user = userRepository.getProfile()
        Preconditions.requireNotNull(user)
        return user as User
    }

    /**
     * This runs after the access code is set. The root check runs on the io scheduler and its
     * result is handled on the main thread. The subscription is bound to the view model's
     * lifecycle.
     */
    private fun subscribeRootStatus(fromBiometric: Boolean) {
        analytics.setProfile(loadUser())
        // Business clients with the approved flag also get IdleState, so the fragment initializes
        // the session. This is posted before the root check result arrives.
        if (loadUser().isBusinessClient && with(DocumentChecks) { loadUser().isApprovedFlagged }) {
            postViewUpdateImmediately(PinVerifyState.IdleState)
        }
        val disposable: io.reactivex.rxjava3.disposables.Disposable =
            rootChecker.observeStatus().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.rxjava3.functions.Consumer<RootStatus> {
                    override fun accept(status: RootStatus) {
                        // Biometric setup is offered only when requested and on a device that is not rooted
                        val biometric =
                            fromBiometric && !encryptedPinStorage.isValid && !encryptedPinStorage.isEmpty && status == RootStatus.NotRootedStatus
                        cache.getLongValue("user_id_for_pin", loadUser().userId)
                        val cipher: Cipher? =
                            if (biometric) biometricHelper?.createCipher() else null
                        when (screenType) {
                            NavigationAction.ACTION_SET_ACCESS_CODE -> {
                                if (biometric) {
                                    showState(PinVerifyState.ToggleState(false))
                                    // Without a cipher the fingerprint step is skipped: storage
                                    // submits, and CancelledState routes the fragment through
                                    // onSuccess, which sends NoPinState and so ends in UserState.
                                    if (cipher != null) {
                                        postViewUpdateImmediately(PinVerifyState.CipherState(cipher))
                                    } else {
                                        encryptedPinStorage.submit()
                                        postViewUpdateImmediately(PinVerifyState.CancelledState)
                                    }
                                } else {
                                    emitUserState()
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }, ErrorConsumer)
        bindToLifecycle(disposable)
    }

    /**
     * Errors from the root check are only logged, and no state is posted for them.
     */
    private object ErrorConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(e: Throwable) {
            L.error(e)
        }
    }

    /**
     * Waits for the enrollment manager's resume to complete, then replaces the current screen with
     * the main screen. The subscription is bound to the view model's lifecycle.
     */
    private fun openMainScreenDelayed() {
        bindToLifecycle(accountHelper.resume(ResourceUtils.getAppContext()).subscribe {
            router.replaceScreen(screenFactory.getScreen(ScreenType.MAIN))
        })
    }

    /**
     * Loading is switched on and the stored user id key is removed before the two requests run in
     * sequence: setAccessCode starts only after requestAccessCode completes, with the PIN passed
     * as both arguments. On success the PIN becomes the token and the root check decides the next
     * step. On failure loading is switched off, the error text is shown and SuccessState clears
     * the entered PIN so the user can try again.
     */
    private fun resetPin(pinCode: String, fromBiometric: Boolean) {
        when (screenType) {
            NavigationAction.ACTION_SET_ACCESS_CODE -> {
                showState(PinVerifyState.ToggleState(true))
                cache.delete("user_id_for_pin")
                val completable = interactor.requestAccessCode(identification.versionName)
                    .andThen(interactor.setAccessCode(
                        pinCode,
                        pinCode,
                        identification.versionName,
                        identification.buildType
                    ))
                bindToLifecycle(completable.subscribeCompletable({
                    cache.setToken(pinCode)
                    subscribeRootStatus(fromBiometric)
                }, { throwable ->
                    showState(PinVerifyState.ToggleState(false))
                    showMessage(throwable.message)
                    showState(PinVerifyState.SuccessState)
                }))
            }
            else -> {
            }
        }
    }

    private fun emitUserState() {
        postViewUpdateImmediately(PinVerifyState.UserState(loadUser()))
    }

    /**
     * A full PIN starts setup, a cipher finishes fingerprint setup, and NoPinState skips straight
     * to the user step.
     */
    override fun handleAction(action: PinState) {
        if (action is PinState.PinCodeState) {
            resetPin(action.pinCode, action.fromBiometric)
        } else if (action is PinState.CipherPinState) {
            handleBiometricResult(action.pinCode, action.cipher)
        } else if (action is PinState.NoPinState) {
            emitUserState()
        }
    }

    /**
     * With no current session, the flow instead resumes enrollment and then replaces this screen
     * with the main screen.
     */
    override fun onCreateShown() {
        if (cache.getCurrentSession() == null) {
            openMainScreenDelayed()
        }
    }
}
