/*
 * Lets the user enter a four-digit PIN on a custom keyboard, hands it to PinSetViewModel and then
 * carries out the states the view model posts back. Key presses go through addDigit into
 * pinCodeView. The fourth digit sends a PinCodeState with the PIN and whether the fingerprint
 * prompt reports a fingerprint. The view model answers through onStateChanged, which may toggle
 * loading, clear the PIN, start the fingerprint prompt with a cipher, or pass the user to
 * actionHandler. The prompt reports back through onCipherReady, onSuccess and onError, and each of
 * these sends a further action to the view model.
 */
package com.zenleza.mockup.pin.set

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.auth2.ActionHandler
import com.zenleza.mockup.auth.R
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.contracts.Initializer
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.auth.FingerprintCallback
import com.zenleza.mockup.auth.FingerprintCallback2
import com.zenleza.mockup.auth.FingerprintPromptFactory
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.KeyboardView
import com.zenleza.mockup.widget.PinCodeView
import javax.crypto.Cipher

class PinSetFragment : RoutedFragment(), FingerprintCallback,
    StateChangeListener<PinVerifyState> {

    private val layoutRes = R.layout.auth_fragment_pinset

    private lateinit var pinCodeView: PinCodeView

    private lateinit var keyboardView: KeyboardView

    /**
     * These are resolved as property initializers, so DependencyLocator must be able to supply
     * ActionHandler and Initializer before this fragment is constructed.
     */
    private val actionHandler: ActionHandler = DependencyLocator.resolve(ActionHandler::class.java, null, null)

    private val initializer: Initializer = DependencyLocator.resolve(Initializer::class.java, null, null)

    override fun getLayoutId(): Int {
        return layoutRes
    }

    private fun deleteDigit() {
        pinCodeView.deleteDigit()
    }

    /**
     * Digits are accepted only while fewer than four are entered, and the action fires only on the
     * step to exactly four: going from 3 to 4 sends it once, and a fifth press does nothing until
     * a digit is deleted or the PIN is cleared.
     */
    private fun addDigit(digit: String) {
        if (pinCodeView.getEnteredCount() < 4) {
            pinCodeView.addDigit(digit)
            if (pinCodeView.getEnteredCount() == 4) {
                viewModel.handleAction(PinState.PinCodeState(pinCodeView.pin, prompt.hasFingerprint()))
            }
        }
    }

    /**
     * The prompt is built on first use, with this fragment supplying both arguments to
     * createPrompt. The delegate below then reuses the same instance.
     */
    private val promptLazy: Lazy<FingerprintCallback2> = lazy {
        DependencyLocator.resolve(FingerprintPromptFactory::class.java, null, null).createPrompt(this, this)
    }

    private val prompt: FingerprintCallback2 by promptLazy

    /**
     * The prompt is cancelled on every pause. Because prompt is lazy, the first pause also creates
     * it if nothing has used it yet.
     */
    override fun onPause() {
        super.onPause()
        prompt.cancel()
    }

    /**
     * Shows the prompt bound to the cipher the view model created. The prompt reports back through
     * the FingerprintCallback methods below.
     */
    private fun requestFingerprint(cipher: Cipher) {
        val string: String = getString(R.string.add_biometric_title)
        prompt.authenticate(cipher, string)
    }

    /**
     * Nothing happens when the fragment is no longer attached to an activity, because
     * actionHandler needs one.
     */
    private fun handleUser(user: User) {
        activity?.let {
            actionHandler.handleAction(it, user)
        }
    }

    private fun clearPin() {
        pinCodeView.clearPin()
    }

    /**
     * Animation and keyboard stay in step: while loading, the keyboard ignores taps, so no digits
     * can be added during a request.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) pinCodeView.startAnimation() else pinCodeView.cancelAnimation()
        keyboardView.setKeyboardClickable(!loading)
    }

    /**
     * Initializes with the application context, not the activity, and is skipped when the fragment
     * is detached.
     */
    private fun initializeSession() {
        activity?.applicationContext?.let(initializer::initialize)
    }

    /**
     * The view model lives in this fragment's own ViewModelStore, so the factory runs only when
     * the store holds no PinSetViewModel yet. The factory ignores the requested class and always
     * builds PinSetViewModel. getScopeNotNull and activityRouter are read at that moment.
     */
    private val viewModelLazy: Lazy<PinSetViewModel> = lazy {
        val fragment: Fragment = this
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return PinSetViewModel(
                    cache = DependencyLocator.resolve(AuthManager::class.java, null, null),
                    analytics = DependencyLocator.resolve(AnalyticsTracker::class.java, null, null),
                    accountHelper = DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
                    rootChecker = DependencyLocator.resolve(RootDetector2::class.java, null, null),
                    interactor = PinSetInteractor(),
                    userRepository = DependencyLocator.resolve(ProfileSource::class.java, null, null),
                    scope = getScopeNotNull(),
                    identification = DependencyLocator.resolve(ResourceNames::class.java, null, null),
                    router = activityRouter,
                    encryptedPinStorage = DependencyLocator.resolve(PinInput::class.java, null, null),
                    crashlyticsDelegate = DependencyLocator.resolve(ErrorHandler::class.java, null, null),
                    screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                ) as T
            }
        }
        ViewModelProvider(fragment.getViewModelStore(), factory).get(PinSetViewModel::class.java)
    }

    private val viewModel: PinSetViewModel by viewModelLazy

    /**
     * The cipher is ready, so the PIN now shown is sent with it for the view model to encrypt and
     * store.
     */
    override fun onCipherReady(cipher: Cipher) {
        viewModel.handleAction(PinState.CipherPinState(pinCodeView.pin, cipher))
    }

    /**
     * This is also reached from onStateChanged on CancelledState. In both cases NoPinState then
     * moves the view model on to the user step.
     */
    override fun onSuccess() {
        showTopSnackbar(getString(R.string.error_biometric_set), 1)
        viewModel.handleAction(PinState.NoPinState)
    }

    /**
     * The error code and message are not used. The flow continues to the user step exactly as
     * after success.
     */
    override fun onError(code: Int, error: String) {
        viewModel.handleAction(PinState.NoPinState)
    }

    /**
     * Each state maps to one UI step, and states not listed here are ignored.
     */
    override fun onStateChanged(
        update: PinVerifyState,
        flag: Boolean
    ) { // called from view model with messages from states
        if (update is PinVerifyState.IdleState) {
            initializeSession()
        } else if (update is PinVerifyState.ToggleState) {
            setLoading(update.enabled)
        } else if (update is PinVerifyState.SuccessState) {
            clearPin()
        } else if (update is PinVerifyState.CancelledState) {
            onSuccess()
        } else if (update is PinVerifyState.CipherState) {
            requestFingerprint(update.cipher)
        } else if (update is PinVerifyState.UserState) {
            handleUser(update.user)
        }
    }

    /**
     * render is called last, after both views and the keyboard listener exist, because the state
     * handlers use pinCodeView and keyboardView.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setImmersive(false)
        view.applyTopInsetAsPadding()
        pinCodeView = view.findViewById(R.id.pinCodeView)
        keyboardView = view.findViewById(R.id.keyboard_container)
        keyboardView.setListener(object : KeyboardView.KeyboardListener {
            override fun onKeyPressed(number: String) {
                addDigit(number)
            }

            override fun onDelete() {
                deleteDigit()
            }

            // The biometric key does nothing on this screen, and the forget view is hidden just
            // below.
            override fun onBiometric() {
            }
        })
        keyboardView.setForgetViewVisible(false)

        viewModel.render(viewLifecycleOwner, this, this)
    }

    /** The top snackbar the base screens show errors in. */
    private fun showTopSnackbar(message: String?, duration: Int) =
        DependencyLocator.resolve(SnackbarHost::class.java, null, null).showTopSnackbar(message, duration, 4000L, null)
}
