/*
 * Shows a numeric keypad for entering a Google Authenticator code. Each key press goes to
 * ConfirmGaViewModel as an action, and the screen is redrawn from the GaUpdate values the view
 * model pushes back. Views are looked up and wired in onViewCreated, and only after that is the
 * fragment registered as the state listener through render. Key taps never change the views
 * directly: the shown code, the progress indicator and whether the keys are enabled change only
 * inside onStateChanged.
 */
package com.zenleza.mockup.settings.twofactor.confirmation.ga.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.BaseFragment3
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.setLightStatusBar
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.moresettings.R
import com.zenleza.mockup.twofactor.googleauth.GoogleAuthConfirmInteractor
import com.zenleza.mockup.twofactor.lockedrequest.ChangeModeRepository
import com.zenleza.mockup.twofactor.RouterResolver
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.widget.LightProgressView
import com.zenleza.mockup.widget.UnderlinedCodeView

/**
 * Фрагмент для ввода кода Google Authenticator
 *
 */
class ConfirmGaFragment : BaseFragment3(), StateChangeListener<GaUpdate> {

    /**
     * Assigned in onViewCreated; reading any of these views before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView
    private lateinit var codeView: UnderlinedCodeView
    private lateinit var progressView: LightProgressView
    /**
     * Keypad keys are kept as fields so that one ButtonsUpdate can enable or disable them together
     * with the delete key.
     */
    private lateinit var num0View: View
    private lateinit var num1View: View
    private lateinit var num2View: View
    private lateinit var num3View: View
    private lateinit var num4View: View
    private lateinit var num5View: View
    private lateinit var num6View: View
    private lateinit var num7View: View
    private lateinit var num8View: View
    private lateinit var num9View: View
    private lateinit var deleteView: View

    /**
     * Built on first access, which happens in onViewCreated. A ViewModelProvider keyed on this
     * fragment's viewModelStore returns the stored instance if one exists. The factory below
     * therefore runs only when none is stored yet, and its dependencies are resolved at that
     * moment.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The unchecked cast holds as long as this provider is only asked for
                // ConfirmGaViewModel, as on the last line of this block; the router is resolved
                // from this fragment rather than from DependencyLocator.
                return ConfirmGaViewModel(
                        GoogleAuthConfirmInteractor(),
                        DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                        DependencyLocator.resolve(SnackbarHost::class.java, null, null),
                        DependencyLocator.resolve(StatusSource::class.java, null, null),
                        ChangeModeRepository(),
                        RouterResolver.resolveRouter(this@ConfirmGaFragment),
                        DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                ) as T
            }
        })[ConfirmGaViewModel::class.java]
    }

    /**
     * The single entry point through which the view model changes what is on screen; each GaUpdate
     * subtype touches only its own group of views.
     */
    override fun onStateChanged(update: GaUpdate, isSet: Boolean) {
        when (update) {
            is GaUpdate.CodeUpdate -> {
                codeView.set(update.code)
            }
            is GaUpdate.ProgressUpdate -> {
                // Progress and code field are switched in opposite directions: visible=true swaps
                // the code for the spinner, and visible=false swaps it back, so after any
                // ProgressUpdate exactly one of the two is shown.
                progressView.visibility = if (update.visible) View.VISIBLE else View.GONE
                codeView.visibility = if (update.visible) View.GONE else View.VISIBLE
            }
            is GaUpdate.ButtonsUpdate -> {
                // With enabled=false the digit keys and delete are all disabled, so no Digit or
                // Backspace action can be sent from this screen until an update with enabled=true
                // arrives.
                num0View.isEnabled = update.enabled
                num1View.isEnabled = update.enabled
                num2View.isEnabled = update.enabled
                num3View.isEnabled = update.enabled
                num4View.isEnabled = update.enabled
                num5View.isEnabled = update.enabled
                num6View.isEnabled = update.enabled
                num7View.isEnabled = update.enabled
                num8View.isEnabled = update.enabled
                num9View.isEnabled = update.enabled
                num0View.isEnabled = update.enabled
                deleteView.isEnabled = update.enabled
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.moresettings_two_factor_confirm_ga, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setLightStatusBar(false)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar).apply {
            applyTopInsetAsPadding()
            // Hides the soft keyboard before handing control to the activity's back handling; if
            // activity is null, the ?. call skips onBackPressed.
            setNavigationOnClickListener {
                DeviceUtils.instance.hideKeyboard(activity)
                activity?.onBackPressed()
            }
        }

        titleView = view.findViewById(R.id.title)
        codeView = view.findViewById(R.id.underline_code_view)
        progressView = view.findViewById(R.id.progress)

        // The title string resource is parsed as HTML, so markup inside it renders as styled text.
        titleView.text = HtmlFormatter.instance.fromHtmlCompat(getString(R.string.auth_otp_google_title))

        // Each key sends its digit as a one-character string; for example, tapping num_7 sends
        // Digit("7"). The fragment keeps no code buffer of its own, so the shown code changes only
        // when a CodeUpdate arrives.
        num0View = view.findViewById<View>(R.id.num_0).apply {
            setOnClickListener { onNumberPressed("0") }
        }
        num1View = view.findViewById<View>(R.id.num_1).apply {
            setOnClickListener { onNumberPressed("1") }
        }
        num2View = view.findViewById<View>(R.id.num_2).apply {
            setOnClickListener { onNumberPressed("2") }
        }
        num3View = view.findViewById<View>(R.id.num_3).apply {
            setOnClickListener { onNumberPressed("3") }
        }
        num4View = view.findViewById<View>(R.id.num_4).apply {
            setOnClickListener { onNumberPressed("4") }
        }
        num5View = view.findViewById<View>(R.id.num_5).apply {
            setOnClickListener { onNumberPressed("5") }
        }
        num6View = view.findViewById<View>(R.id.num_6).apply {
            setOnClickListener { onNumberPressed("6") }
        }
        num7View = view.findViewById<View>(R.id.num_7).apply {
            setOnClickListener { onNumberPressed("7") }
        }
        num8View = view.findViewById<View>(R.id.num_8).apply {
            setOnClickListener { onNumberPressed("8") }
        }
        num9View = view.findViewById<View>(R.id.num_9).apply {
            setOnClickListener { onNumberPressed("9") }
        }
        deleteView = view.findViewById<View>(R.id.delete).apply {
            setOnClickListener { onDeletePressed() }
        }

        // Must stay after every findViewById above, because onStateChanged() writes to the lateinit views
        // and would throw if a state arrived before they were assigned. Updates are tied to
        // viewLifecycleOwner, not to the fragment.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun onNumberPressed(number: String) {
        viewModel.handleAction(ConfirmGaAction.Digit(number))
    }

    /**
     * Backspace carries no position, so the fragment neither knows nor tracks which digit is
     * removed.
     */
    private fun onDeletePressed() {
        viewModel.handleAction(ConfirmGaAction.Backspace)
    }

}
