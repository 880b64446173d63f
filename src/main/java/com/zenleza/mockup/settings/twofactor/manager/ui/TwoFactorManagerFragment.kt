/*
 * Runs a settings screen where the user picks an SMS, authenticator or push second factor, toggles
 * an always-ask mode, and saves or disables the setup. Taps and check changes become
 * TwoFactorManagerAction values sent to viewModel.handleAction. The view model answers with
 * TwoFactorUpdate values in onStateChanged, and with loading and message callbacks that drive the
 * ProgressView. All views are bound in onViewCreated before viewModel.render is called, so no
 * update can reach an unassigned lateinit field. Changes made by code detach the listener first,
 * so the view model's own updates are not sent back to it as new actions.
 */
package com.zenleza.mockup.settings.twofactor.manager.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.moresettings.R
import com.zenleza.mockup.applock.request.LockAwareApiRequest
import com.zenleza.mockup.twofactor.lockedrequest.ChangeModeRepository
import com.zenleza.mockup.twofactor.lockedrequest.TextRequestRepository
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.ProgressView

class TwoFactorManagerFragment : RoutedFragment(), StateChangeListener<TwoFactorUpdate> {

    /**
     * The factory runs only when viewModelStore has no stored TwoFactorManagerViewModel; otherwise
     * the existing instance is returned, and the dependencies and repositories built below are not
     * created again. The first access must happen while activityRouter and the resolved services
     * are available. That access is the render call at the end of onViewCreated, or an earlier
     * listener callback.
     */
    private val viewModelLazy = lazy {
        val vmf = object : ViewModelProvider.Factory {

            // The cast is unchecked because create returns a TwoFactorManagerViewModel whatever
            // modelClass asks for; it holds because get below only ever requests that class.
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {

                return TwoFactorManagerViewModel(
                        resolve(ProfileSource::class.java, null, null),
                        resolve(StatusSource::class.java, null, null),
                        resolve(ServiceLocator::class.java, null, null),
                        ChangeModeRepository(),
                        LockAwareApiRequest(),
                        TextRequestRepository(),
                        activityRouter,
                        resolve(ResourceNames::class.java, null, null),
                        resolve(ScreenFactory::class.java, null, null)
                ) as VM
            }

        }
        ViewModelProvider(viewModelStore, vmf).get(TwoFactorManagerViewModel::class.java)
    }

    private val viewModel
        get() = viewModelLazy.value

    /**
     * Forwards both true and false, so every user flip of the switch sends SetAlwaysAskAction with
     * the new value.
     */
    private val modeSwitchListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        viewModel.handleAction(TwoFactorManagerAction.SetAlwaysAskAction(checked))
    }

    /**
     * Unchecks are ignored, so only the radio that becomes checked sends its select action; a
     * radio cleared by code or by another selection sends nothing.
     */
    private val smsRadioListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        if (checked) {
            viewModel.handleAction(TwoFactorManagerAction.SelectSmsAction)
        }
    }
    private val gaRadioListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        if (checked) {
            viewModel.handleAction(TwoFactorManagerAction.SelectGoogleAuthAction)
        }
    }
    private val pushRadioListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        if (checked) {
            viewModel.handleAction(TwoFactorManagerAction.SelectPushAction)
        }
    }

    /**
     * These lateinit views are assigned in onViewCreated; touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var modeContainer: View
    private lateinit var modeSwitch: SwitchCompat

    private lateinit var smsContainer: View
    private lateinit var smsRadioView: RadioButton
    private lateinit var smsDescriptionView: TextView

    private lateinit var gaContainer: View
    private lateinit var gaRadioView: RadioButton

    private lateinit var pushContainer: View
    private lateinit var pushRadioView: RadioButton
    private lateinit var pushDescriptionView: TextView

    private lateinit var progressView: ProgressView
    private lateinit var proceedButton: ContainedButton
    private lateinit var disableButton: ContainedButton

    /**
     * The phone number is put into the format placeholder of the string resource.
     */
    private fun showSmsDescription(number: String?) {
        val text = getString(R.string.two_factor_sms_description)
        smsDescriptionView.text = String.format(text, number)
    }

    private fun showPushDescription(device: String?) {
        // A null or empty device name falls back to the generic text instead of formatting an
        // empty value into the device-specific string.
        if (device.isNullOrEmpty()) {
            pushDescriptionView.setText(R.string.push_authenticator_description)
        } else {
            val text = getString(R.string.push_authenticator_description_with_device)
            pushDescriptionView.setText(String.format(text, device))
        }
    }

    private fun setModeChecked(checked: Boolean, withAnimation: Boolean) {
        // Returns early when the state already matches, so repeated identical updates do not touch
        // the listener or drawables.
        if (modeSwitch.isChecked == checked) {
            return
        }

        // Detach the listener so a programmatic change does not send an action back
        modeSwitch.setOnCheckedChangeListener(null)
        modeSwitch.isChecked = checked

        if (withAnimation) {
            modeSwitch.jumpDrawablesToCurrentState()
        }

        modeSwitch.setOnCheckedChangeListener(modeSwitchListener)
    }

    private fun setGoogleRadioChecked(checked: Boolean, withAnimation: Boolean) {
        if (gaRadioView.isChecked == checked) {
            return
        }

        // Detached so that setting the state here does not fire gaRadioListener and send
        // SelectGoogleAuthAction.
        gaRadioView.setOnCheckedChangeListener(null)
        gaRadioView.isChecked = checked

        if (withAnimation) {
            gaRadioView.jumpDrawablesToCurrentState()
        }

        gaRadioView.setOnCheckedChangeListener(gaRadioListener)
    }

    private fun setPushRadioChecked(checked: Boolean, withAnimation: Boolean) {
        if (pushRadioView.isChecked == checked) {
            return
        }

        // Same detach-set-reattach order as the other setters; reattaching last keeps later user
        // taps reporting SelectPushAction.
        pushRadioView.setOnCheckedChangeListener(null)
        pushRadioView.isChecked = checked

        if (withAnimation) {
            pushRadioView.jumpDrawablesToCurrentState()
        }

        pushRadioView.setOnCheckedChangeListener(pushRadioListener)
    }

    private fun setSmsRadioChecked(checked: Boolean, withAnimation: Boolean) {
        if (smsRadioView.isChecked == checked) {
            return
        }

        // Detached so that setting the state here does not fire smsRadioListener and send
        // SelectSmsAction.
        smsRadioView.setOnCheckedChangeListener(null)
        smsRadioView.isChecked = checked

        if (withAnimation) {
            smsRadioView.jumpDrawablesToCurrentState()
        }

        smsRadioView.setOnCheckedChangeListener(smsRadioListener)
    }
    
    /**
     * Clears any error that onMessage put on the progress view.
     */
    override fun onCleared() {
        progressView.dismissError()
    }

    /**
     * The error is shown in the progress view, whose retry listener sends RefreshAction.
     */
    override fun onMessage(message: String?) {
        progressView.showError(message)
    }

    override fun onLoadingChanged(value: Boolean) {
        if (value) {
            progressView.showProgress(false)
        } else {
            progressView.hideProgress(false)
        }
    }

    override fun onStateChanged(state: TwoFactorUpdate, withAnimation: Boolean) {
        // Each update subtype changes exactly one view. Visibility updates use GONE rather than
        // INVISIBLE, so hidden rows and buttons take no layout space. The radio and switch updates
        // go through the setters, so they never produce actions.
        when (state) {
            is TwoFactorUpdate.SmsDescriptionUpdate -> showSmsDescription(state.text)
            is TwoFactorUpdate.PushDescriptionUpdate -> showPushDescription(state.text)
            is TwoFactorUpdate.ModeSwitchUpdate -> setModeChecked(state.value, withAnimation)
            is TwoFactorUpdate.ProceedVisibilityUpdate -> proceedButton.visibility = if (state.value) View.VISIBLE else View.GONE
            is TwoFactorUpdate.ProceedEnabledUpdate -> proceedButton.isEnabled = state.value
            is TwoFactorUpdate.DisableButtonVisibilityUpdate -> disableButton.visibility = if (state.value) View.VISIBLE else View.GONE
            is TwoFactorUpdate.SmsRadioUpdate -> setSmsRadioChecked(state.value, withAnimation)
            is TwoFactorUpdate.GoogleRadioUpdate -> setGoogleRadioChecked(state.value, withAnimation)
            is TwoFactorUpdate.PushRadioUpdate -> setPushRadioChecked(state.value, withAnimation)
            is TwoFactorUpdate.ModeContainerVisibilityUpdate -> modeContainer.visibility = if (state.value) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to parent
        // itself.
        return inflater.inflate(R.layout.moresettings_fragment_two_factor, parent, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        showDialog(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top inset is applied as padding so the toolbar content sits below the status bar in
        // immersive mode. The back icon hides the keyboard before it forwards to the activity's
        // back handling.
        view.findViewById<Toolbar>(R.id.toolbar).also {
            setImmersive(true)

            it.applyTopInsetAsPadding()
            it.title = getString(R.string.two_factor_screen_title)

            it.setNavigationIcon(R.drawable.ic_back_black)
            it.setNavigationOnClickListener {
                DeviceUtils.instance.hideKeyboard(activity)
                activity?.onBackPressed()
            }
        }

        // A tap anywhere on the row sends the same action as checking its radio, even when the
        // radio is already checked.
        smsContainer = view.findViewById<View>(R.id.sms_container).apply {
            setOnClickListener { viewModel.handleAction(TwoFactorManagerAction.SelectSmsAction) }
        }
        smsDescriptionView = view.findViewById(R.id.sms_description)
        smsRadioView = view.findViewById<RadioButton>(R.id.sms_radio).apply {
            // Turning off saved state stops Android from restoring the checked state after
            // recreation. That restore would fire the listener and send an action; the view
            // model's updates set these states instead.
            isSaveEnabled = false
            setOnCheckedChangeListener(smsRadioListener)
        }

        gaContainer = view.findViewById<View>(R.id.google_container).apply {
            setOnClickListener { viewModel.handleAction(TwoFactorManagerAction.SelectGoogleAuthAction) }
        }
        gaRadioView = view.findViewById<RadioButton>(R.id.google_radio).apply {
            isSaveEnabled = false
            setOnCheckedChangeListener(gaRadioListener)
        }

        pushContainer = view.findViewById<View>(R.id.push_container).apply {
            setOnClickListener { viewModel.handleAction(TwoFactorManagerAction.SelectPushAction) }
        }
        pushRadioView = view.findViewById<RadioButton>(R.id.push_radio).apply {
            isSaveEnabled = false
            setOnCheckedChangeListener(pushRadioListener)
        }
        pushDescriptionView = view.findViewById(R.id.push_description)

        modeContainer = view.findViewById<View>(R.id.two_factor_mode_container).apply {
            // The switch keeps its listener attached here, so a row tap flows through
            // modeSwitchListener and sends SetAlwaysAskAction.
            setOnClickListener { modeSwitch.isChecked = !modeSwitch.isChecked }
        }
        modeSwitch = view.findViewById<SwitchCompat>(R.id.switcher).apply {
            isSaveEnabled = false
            setOnCheckedChangeListener(modeSwitchListener)
        }

        progressView = view.findViewById<ProgressView>(R.id.progress_view).apply {
            setOnRetryListener { viewModel.handleAction(TwoFactorManagerAction.RefreshAction) }
        }

        proceedButton = view.findViewById<ContainedButton>(R.id.proceed).apply {
            // Save and disable each send one action; whether the buttons show or are enabled is
            // set only by the visibility and enabled updates.
            setOnClickListener { viewModel.handleAction(TwoFactorManagerAction.SaveModeAction) }
        }

        disableButton = view.findViewById<ContainedButton>(R.id.unsubscribe).apply {
            setOnClickListener { viewModel.handleAction(TwoFactorManagerAction.DisableModeAction) }
        }

        // Called last, after every view field is assigned. Updates are tied to viewLifecycleOwner,
        // so they stop when the view is destroyed. The fragment serves as both state and message
        // listener.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}
