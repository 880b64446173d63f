/*
 * Runs the screen for changing the PIN. A keypad feeds digits into a PIN view, and each completed
 * 4-digit entry goes to PinChangeViewModel as a PinCodeState, along with whether the prompt
 * reports a fingerprint. The view model replies with FingerprintState updates, and onStateChanged
 * turns these into prompt text, description visibility, clearing the entry, locking the keypad or
 * opening the biometric prompt. The prompt reports back through the FingerprintCallback overrides:
 * a ready cipher is sent as CipherState, and both success and error send IdleState. The view
 * fields are lateinit and bound in onViewCreated before render is called, because every state
 * update writes to them.
 */
package com.zenleza.mockup.settings.pin

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.root.detection.RootDetector2 as RootDetector
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.auth.FingerprintCallback
import com.zenleza.mockup.auth.FingerprintCallback2 as FingerprintPrompt
import com.zenleza.mockup.auth.FingerprintPromptFactory
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.resources.DrawableIds
import com.zenleza.mockup.resources.LayoutIds
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.resources.ViewIds
import com.zenleza.mockup.widget.KeyboardView
import com.zenleza.mockup.widget.PinCodeView
import javax.crypto.Cipher

class PinChangeFragment : RoutedFragment(), FingerprintCallback, StateChangeListener<FingerprintState> {

    private lateinit var toolbar: Toolbar
    private lateinit var pinCodeView: PinCodeView
    private lateinit var keyboardView: KeyboardView
    private lateinit var pinText: TextView
    private lateinit var pinDescription: TextView

    /**
     * Created once per viewModelStore through an inline factory that resolves collaborators from
     * DependencyLocator and adds this fragment's activityRouter and the navigation action read
     * from arguments; the unchecked cast holds because get only asks for PinChangeViewModel.
     */
    private val viewModel: PinChangeViewModel
            by lazy {
                ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return PinChangeViewModel(
                            DependencyLocator.resolve(AuthManager::class.java, null, null),
                            ChangePinUseCase(),
                            DependencyLocator.resolve(RootDetector::class.java, null, null),
                            DependencyLocator.resolve(ResourceNames::class.java, null, null),
                            activityRouter,
                            ActionBundles.fromBundle(arguments),
                            DependencyLocator.resolve(PinInput::class.java, null, null),
                            DependencyLocator.resolve(CipherManager::class.java, null, null)
                        ) as T
                    }
                }).get(PinChangeViewModel::class.java)
            }

    /**
     * Built lazily on first use (a completed entry, showBiometricPrompt or onPause), with this
     * fragment passed as both arguments to createPrompt.
     */
    private val biometricManager: FingerprintPrompt by lazy {
        DependencyLocator.resolve(FingerprintPromptFactory::class.java, null, null).createPrompt(this, this)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.moresettings_fragment_pinchange
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(false)

        toolbar = view.findViewById(ViewIds.toolbar)
        toolbar.applyTopInsetAsPadding()
        pinCodeView = view.findViewById(ViewIds.pinCodeView)
        keyboardView = view.findViewById(ViewIds.keyboard_container)
        pinText = view.findViewById(ViewIds.pinText)
        pinDescription = view.findViewById(ViewIds.pinDescription)

        toolbar.setNavigationIcon(DrawableIds.ic_back_white)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.setTitle(StringResources.toolbar_title_auth_access_code_change)

        // Digit keys go to appendPinDigit, and the delete key calls deleteDigit on the PIN view
        // through clearPin.
        keyboardView.setListener(object : KeyboardView.KeyboardListener {
            override fun onKeyPressed(number: String) {
                appendPinDigit(number)
            }

            override fun onDelete() {
                clearPin()
            }

            fun onAdditionalButtonClicked() {}
        })
        keyboardView.setForgetViewVisible(false)
        // Called last because state updates touch every view bound above, including the first
        // updates pushed from onFirstCreate.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onCipherReady(cipher: Cipher) {
        viewModel.onAction(PinAuthState.CipherState(cipher))
    }

    private fun appendPinDigit(pin: String) {
        // Entry is capped at 4 digits, and the view model is told once, when the count goes from 3
        // to 4; further key presses are ignored until a delete or a StoppedFingerprintState clears
        // the view.
        if (pinCodeView.enteredCount < 4) {
            pinCodeView.addDigit(pin)
            if (pinCodeView.enteredCount == 4) {
                viewModel.onAction(PinAuthState.PinCodeState(pinCodeView.pin, biometricManager.hasFingerprint()))
            }
        }
    }

    private fun clearPin() {
        pinCodeView.deleteDigit()
    }

    override fun onStateChanged(update: FingerprintState, isFirst: Boolean) {
        when (update) {
            is FingerprintState.AttemptCountState -> {
                // attemptCount is a string resource id naming the prompt for the next entry, e.g.
                // old PIN, new PIN or repeat.
                setPinText(update.attemptCount)
            }
            is FingerprintState.BooleanFingerprintState -> {
                setDescriptionVisible(update.value)
            }
            is FingerprintState.StoppedFingerprintState -> {
                // Clears all entered digits so the next 4-digit entry can start from zero.
                resetPin()
            }
            is FingerprintState.CipherFingerprintState -> {
                showBiometricPrompt(update.cipher)
            }
            is FingerprintState.IdleFingerprintState -> {
                // Goes through onSuccess, which shows a toast and sends IdleState, so the view
                // model exits the screen.
                onSuccess()
            }
            is FingerprintState.FlagFingerprintState -> {
                setPinInputEnabled(update.flag)
            }
        }
    }

    private fun showBiometricPrompt(cipher: Cipher) {
        val subtitle = getString(StringResources.add_biometric_title)
        // The cipher comes from the view model's CipherFingerprintState, and the prompt was
        // created with this fragment as its callback.
        biometricManager.authenticate(cipher, subtitle)
    }

    override fun onSuccess() {
        // 1 is the value of Toast.LENGTH_LONG.
        showLongToast(getString(StringResources.error_biometric_set), 1)
        viewModel.onAction(PinAuthState.IdleState)
    }

    override fun onError(errorCode: Int, error: String) {
        // The error code and text are not used; any error ends the flow like success, since
        // IdleState makes the view model call router.exit().
        viewModel.onAction(PinAuthState.IdleState)
    }

    private fun resetPin() {
        pinCodeView.clearPin()
    }

    private fun setPinText(@StringRes textResId: Int) {
        this.pinText.setText(textResId)
    }

    private fun setDescriptionVisible(isVisible: Boolean) {
        pinDescription.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        // Cancels any running prompt when the screen pauses; if the prompt was never used, this
        // first creates it through the lazy delegate.
        biometricManager.cancel()
    }

    /**
     * true is sent while the change request runs: the PIN view animates and keypad taps are
     * blocked. false stops the animation and makes the keys clickable again.
     */
    private fun setPinInputEnabled(disabled: Boolean) {
        if (disabled) {
            pinCodeView.startAnimation()
        } else {
            pinCodeView.cancelAnimation()
        }
        keyboardView.setKeyboardClickable(!disabled)
    }


    private fun showLongToast(text: String, duration: Int) = android.widget.Toast.makeText(requireContext(), text, duration).show()
}
