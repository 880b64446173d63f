/*
 * Drives a four-digit PIN login screen: keypad presses update a PinCodeView and are sent to
 * PinAuthViewModel as PinAuthAction events, and the view model answers with PinAuthUpdate states
 * applied in onStateChanged. The biometric path is a loop: a state carrying a Cipher starts the
 * fingerprint prompt, and the prompt's onCipherReady callback goes back as an action. Views are
 * bound in onViewCreated, so every handler that touches pinCodeView or keyboardView depends on
 * that call having run.
 */
package com.zenleza.mockup.pin.auth

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.auth2.ActionHandler
import com.zenleza.mockup.auth2.Layouts
import com.zenleza.mockup.auth2.StringIds
import com.zenleza.mockup.auth2.ViewIds
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.Initializer
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.auth.FingerprintCallback
import com.zenleza.mockup.auth.FingerprintPromptFactory
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.auth.SocialAuthRequest
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.contracts.di.ParamsFactory as ParamsFactory2
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.KeyboardView
import com.zenleza.mockup.widget.PinCodeView
import javax.crypto.Cipher

class PinAuthFragment : RoutedFragment(),
        FingerprintCallback,
        StateChangeListener<PinAuthUpdate> {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pinCodeView: PinCodeView

    private lateinit var keyboardView: KeyboardView

    private val layoutResId = Layouts.fragment_base_pin

    /**
     * Resolved when the fragment is constructed, unlike authCallback and viewModel, which wait for
     * first use.
     */
    private val navigator = DependencyLocator.resolve(ActionHandler::class.java, null, null)

    /**
     * createPrompt receives this fragment twice, and the fragment also implements
     * FingerprintCallback.
     */
    private val authCallback by lazy {
        DependencyLocator.resolve(FingerprintPromptFactory::class.java, null, null).createPrompt(this, this)
    }

    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                // Each dependency comes from DependencyLocator. The OTP handler gets the router
                // and scope, and the social auth handler gets the value stored in the scope under
                // AuthTypeToken's string form.
                @Suppress("UNCHECKED_CAST")
                return PinAuthViewModel(
                        interactor = DependencyLocator.resolve(AuthService::class.java, null, null),
                        accountHelper = DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
                        analytics = DependencyLocator.resolve(AnalyticsTracker::class.java, null, null),
                        cache = DependencyLocator.resolve(AuthManager::class.java, null, null),
                        rootChecker = DependencyLocator.resolve(RootDetector2::class.java, null, null),
                        scope = scopeNotNull,
                        identification = DependencyLocator.resolve(ResourceNames::class.java, null, null),
                        router = activityRouter,
                        encryptedPinStorage = DependencyLocator.resolve(PinInput::class.java, null, null),
                        screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                        cipherManager = DependencyLocator.resolve(CipherManager::class.java, null, null),
                        otpRequiredHandler = DependencyLocator.resolve(OtpHandler::class.java, null,
                                ParamsFactory2.paramsOf(activityRouter, scopeNotNull)),
                        authPinHandler = DependencyLocator.resolve(SocialAuthRequest::class.java, null,
                                ParamsFactory2.paramsOf(activityRouter, scopeNotNull.getValue(AuthTypeToken().toString()))))
                        as T
            }
        }
        // The factory ignores the requested class and always builds PinAuthViewModel, hence the
        // unchecked cast. ViewModelProvider calls it only when viewModelStore holds no instance
        // yet, so the dependencies are resolved once per store.
        ViewModelProvider(viewModelStore, factory).get(PinAuthViewModel::class.java)
    }

    private val tracker = DependencyLocator.resolve(Initializer::class.java, null, null)

    /**
     * The digit is removed first, so the dispatched count is the new length: with 3 entered, the
     * view model receives 2.
     */
    private fun deleteDigit() {
        pinCodeView.deleteDigit()
        viewModel.dispatch(PinAuthAction.PinCodeLengthChanged(pinCodeView.enteredCount))
    }

    /**
     * At four entered digits, further key presses are ignored and nothing is dispatched. Example:
     * with count 3, key "7" dispatches length 4 and then submits the pin with autoSubmit false.
     */
    private fun appendDigit(number: String) {
        if (pinCodeView.enteredCount < 4) {
            pinCodeView.addDigit(number)
            viewModel.dispatch(PinAuthAction.PinCodeLengthChanged(pinCodeView.enteredCount))
            // The PIN is submitted as soon as its fourth digit is entered
            if (pinCodeView.enteredCount == 4) {
                viewModel.dispatch(PinAuthAction.PinCodeSubmit(pinCodeView.pin, false))
            }
        }
    }

    /**
     * The biometric button is shown before the prompt starts with the view model's cipher and the
     * auth toolbar title.
     */
    private fun showBiometricCipher(cipher: Cipher) {
        keyboardView.setBiometricViewVisible(true)
        authCallback.authenticate(cipher, getString(StringIds.toolbar_title_auth))
    }

    /**
     * Does nothing while the fragment is not attached to an activity.
     */
    private fun showMessage(message: User) {
        activity?.let {
            navigator.handleAction(it, message)
        }
    }

    private fun clearPin() {
        pinCodeView.clearPin()
    }

    private fun setPin(pinCode: String) {
        pinCodeView.set(pinCode)
    }

    /**
     * The keyboard stays unclickable for the whole loading animation, so no digit can be added or
     * deleted during a submission.
     */
    private fun setPinLoading(loading: Boolean) {
        if (loading) {
            pinCodeView.startAnimation()
        } else {
            pinCodeView.cancelAnimation()
        }
        keyboardView.setKeyboardClickable(!loading)
    }

    private fun setBiometricVisible(visible: Boolean) {
        keyboardView.setBiometricViewVisible(visible)
    }
    private fun setForgetVisible(visible: Boolean) {
        keyboardView.setForgetViewVisible(visible)
    }

    override fun getLayoutId() = layoutResId

    /**
     * The cipher is passed on to the view model rather than used here.
     */
    override fun onCipherReady(cipher: Cipher) {
        viewModel.dispatch(PinAuthAction.CipherReady(cipher))
    }

    /**
     * Also reached from PinAuthUpdate.ErrorUpdate. Duration 1 equals Toast.LENGTH_LONG.
     */
    override fun onSuccess() {
        showToast(getString(StringIds.error_biometric_enter), 1)
    }

    /**
     * Every error goes to the superclass first. Only code 7 also shows the error text as a long
     * toast.
     */
    override fun onError(code: Int, error: String) {
        super.onError(code, error)
        when (code) {
            7 -> {
                showToast(error, 1)
            }
        }
    }

    /**
     * Cancels the prompt each time the fragment pauses. Reading authCallback here creates it if it
     * was never used.
     */
    override fun onPause() {
        super.onPause()
        authCallback.cancel()
    }

    /**
     * reInvoked is ignored, so a replayed state is applied exactly like a new one. Each branch
     * maps one update to one view change.
     */
    override fun onStateChanged(state: PinAuthUpdate, reInvoked: Boolean) {
        when (state) {
            is PinAuthUpdate.BiometricCipherUpdate -> showBiometricCipher(state.cipher)
            is PinAuthUpdate.KeyboardClickableUpdate -> setPinLoading(state.loading)
            is PinAuthUpdate.ErrorUpdate -> onSuccess()
            is PinAuthUpdate.SetPinUpdate -> setPin(state.pinCode)
            is PinAuthUpdate.ClearPinUpdate -> clearPin()
            is PinAuthUpdate.ForgetViewUpdate -> setForgetVisible(state.visible)
            is PinAuthUpdate.BiometricViewUpdate -> setBiometricVisible(state.visible)
            is PinAuthUpdate.MessageUpdate -> showMessage(state.message)
        }
    }

    /**
     * Views are bound before render, because most state handlers reached through onStateChanged
     * use pinCodeView or keyboardView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(ViewIds.progress_view)).apply {
            setImmersive(false)
            applyTopInsetAsPadding()
        }
        pinCodeView = view.findViewById(ViewIds.pinCodeView)
        keyboardView = view.findViewById(ViewIds.keyboard_container)
        keyboardView.setListener(object : KeyboardView.KeyboardListener {
            override fun onDelete() {
                deleteDigit()
            }

            override fun onForget() {
                viewModel.dispatch(PinAuthAction.ForgetRequest)
            }

            override fun onKeyPressed(number: String) {
                appendDigit(number)
            }

            override fun onBiometric() {
                viewModel.dispatch(PinAuthAction.BiometricRequest)
            }

        })
        // Forget stays hidden until the view model sends ForgetViewUpdate(true).
        setForgetVisible(false)
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * requireContext throws IllegalStateException when no context is attached.
     */
    private fun showToast(text: String, duration: Int) = Toast.makeText(requireContext(), text, duration).show()
}
