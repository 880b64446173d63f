/*
 * Shows the security settings list, turns user input and biometric results into SecurityAction
 * values for SecurityViewModel, and applies each SecurityState it emits. onViewCreated builds the
 * adapter and progress view, subscribes to state, then sends InitialState with fingerprint
 * availability. A CipherState opens the biometric prompt, and the prompt's cipher comes back
 * through onCipherReady as CipherConfirmed2. ItemsState replaces the whole list, while the push
 * and anonymous-mode states patch a single row in place; other states drive the progress view, a
 * toast or a dialog.
 */
package com.zenleza.mockup.settings.security

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.auth.FingerprintCallback
import com.zenleza.mockup.auth.FingerprintPromptFactory
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.dialog.ProgressView2
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.LoadableSwitchWithDescriptionItem as LoadableSwitchWithDescSettingItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.settings.adapter.SettingsAdapter
import com.zenleza.mockup.resources.DrawableIds
import com.zenleza.mockup.resources.LayoutIds
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.resources.StyleRes
import com.zenleza.mockup.resources.ViewIds
import com.zenleza.mockup.dashboard.detail.DeviceBindInteractor
import com.zenleza.mockup.resources.navigation.AppSettingsNavigator
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.settings.redesign.notifications.NotificationSettingsRepositoryImpl
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.ui.showToast
import javax.crypto.Cipher

class SecurityFragment : RoutedFragment(), FingerprintCallback, StateChangeListener<SecurityState> {

    /**
     * Built lazily on first access, which happens in onViewCreated, so parentRouter and
     * activityRouter are read once the fragment is attached; the ViewModelStore then keeps this
     * instance across configuration changes.
     */
    private val viewModel: SecurityViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds a SecurityViewModel, so the
                // unchecked cast holds only because the lookup below asks for that class.
                @Suppress("UNCHECKED_CAST")
                return SecurityViewModel(
                    identification = DependencyLocator.resolve(ResourceNames::class.java),
                    userRepository = DependencyLocator.resolve(ProfileSource::class.java),
                    userNotificationInteractor = NotificationSettingsRepositoryImpl(),
                    securityInteractor = SecurityRequests(),
                    bindDeviceInteractor = DeviceBindInteractor(),
                    sync = DependencyLocator.resolve(SyncManager::class.java),
                    router = parentRouter,
                    contentRouter = activityRouter,
                    dataRepository = DependencyLocator.resolve(ServiceLocator::class.java),
                    rootChecker = DependencyLocator.resolve(RootDetector2::class.java),
                    cache = DependencyLocator.resolve(AuthManager::class.java),
                    encryptedPinStorage = DependencyLocator.resolve(PinInput::class.java),
                    notifications = DependencyLocator.resolve(Gate::class.java),
                    screenFactory = DependencyLocator.resolve(ScreenFactory::class.java),
                    cipherManager = DependencyLocator.resolve(CipherManager::class.java),
                    fcmTokenManager = DependencyLocator.resolve(PushTokenManager::class.java)
                ) as T
            }
        })[SecurityViewModel::class.java]
    }

    override fun getLayoutId(): Int = LayoutIds.moresettings_fragment_redesign_security

    /**
     * The fragment is passed both as host and as FingerprintCallback, so prompt results come back
     * through onCipherReady and onSuccess.
     */
    private val biometricPrompter by lazy {
        DependencyLocator.resolve(FingerprintPromptFactory::class.java)
            .createPrompt(this, this)
    }

    private val sizeProvider: SizeProvider by lazy {
        DependencyLocator.resolve(SizeProvider::class.java)
    }

    private lateinit var adapter: SettingsAdapter

    private val settingsOpener: AppSettingsNavigator = AppSettingsNavigator(
        DependencyLocator.resolve(SnackbarHost::class.java)
    )

    private lateinit var progressView: ProgressView2


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)
        this.setImmersive(true)

        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(StringResources.content_settings_header_security)
        toolbar.setNavigationIcon(DrawableIds.ic_back_black)
        toolbar.setNavigationOnClickListener {
            this.activity?.onBackPressed()
        }

        // Both callbacks only wrap adapter events as actions; the view model decides what a toggle
        // or click does.
        adapter = SettingsAdapter().apply {
            onSwitchChanged = { settingId, enabled ->
                viewModel.handleAction(
                    SecurityAction.ToggleSetting(settingId, enabled)
                )
            }
            onItemClick = { settingItem ->
                viewModel.handleAction(SecurityAction.SettingClick(settingItem))
            }
        }

        progressView = view.findViewById<View>(sizeProvider.marginTop) as ProgressView2

        val recyclerView: RecyclerView = view.findViewById(ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        // Rows are updated in place with notifyItemChanged, and with no item animator those
        // updates redraw without change animations.
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = null

        // Subscribed only after adapter and progressView are assigned, because onStateChanged
        // uses both lateinit fields and throws if either is unset.
        viewModel.render(viewLifecycleOwner, this, this)

        // Sent after render so the view model's first reply to it reaches onStateChanged.
        viewModel.handleAction(SecurityAction.InitialState(biometricPrompter.hasFingerprint()))
    }

    /**
     * Second half of the biometric flow started by a CipherState; the cipher the prompt unlocked
     * goes back to the view model.
     */
    override fun onCipherReady(cipher: Cipher) {
        viewModel.handleAction(SecurityAction.CipherConfirmed2(cipher))
    }

    /**
     * Also reached from SuccessState in onStateChanged, so the view model can show the same toast.
     */
    override fun onSuccess() {
        this.showToast(getString(StringResources.error_biometric_set), 1)
    }

    /**
     * Each branch handles one state type; only ItemsState rebuilds the list, and LoadingState
     * closes any open biometric prompt.
     */
    override fun onStateChanged(newState: SecurityState, isAnimationNeeded: Boolean) {
        when (newState) {
            is SecurityState.ItemsState -> renderSettings(newState.items)
            is SecurityState.ActionState -> showProgressError(newState.message, newState.action)
            is SecurityState.IdleState -> progressView.dismissError()
            is SecurityState.HelperTextState -> updatePushNotifications(newState.helperText, newState.enabled)
            is SecurityState.FlagState -> updateAnonymousMode(newState.flag)
            is SecurityState.CipherState -> showBiometricPrompt(newState.cipher)
            is SecurityState.LoadingState -> biometricPrompter.cancel()
            is SecurityState.SuccessState -> onSuccess()
            is SecurityState.ErrorState -> showPushDisabledDialog()
        }
    }

    /**
     * Only operation id 7 shows the error text, but every error rebinds all rows from
     * adapter.items, which resets any switch the user flipped whose change failed.
     */
    override fun onError(operationId: Int, error: String) {
        if (operationId == 7) {
            showToast(error, 1)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * After this, switch toggles are no longer forwarded to the view model while the adapter
     * outlives the view; onItemClick stays set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.onSwitchChanged = null
    }

    /**
     * Replaces the list reference and redraws everything; the list is later mutated in place by
     * the update methods below.
     */
    private fun renderSettings(items: List<BaseItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    private fun showBiometricPrompt(cipher: Cipher) {
        biometricPrompter.authenticate(cipher, getString(StringResources.add_biometric_title))
    }

    /**
     * A null message falls back to the generic error text; the retry button runs the action
     * supplied by the view model.
     */
    private fun showProgressError(message: String?, onRetry: () -> Unit) {
        val msg = message ?: getString(StringResources.error_common_unknown)
        progressView.showError(msg)
        progressView.setOnRetryListener(onRetry)
    }

    /**
     * Cancel only closes the dialog; the positive button closes it and then opens the system
     * settings screen through settingsOpener.
     */
    private fun showPushDisabledDialog() {
        val alert = AlertDialog.Builder(requireContext(), StyleRes.PushDisabledAlertDialog)
        alert.setMessage(StringResources.settings_push_disabled_by_system_warning)
        alert.setNegativeButton(StringResources.btn_dialog_common_cancel, null)
        alert.setPositiveButton(StringResources.app_system_settings) { dialog, _ ->
            dialog.dismiss()
            settingsOpener.openSettings(requireContext())
        }
        alert.show()
    }

    /**
     * Does nothing when no anonymous-mode row is in the list.
     */
    private fun updateAnonymousMode(flag: Boolean) {
        // Matches the key by reference, so only the same SettingKey instance is found.
        val index = adapter.items.indexOfFirst { it.id === SettingKey.ANONYMOUS_MODE }
        if (index != -1) {
            // Throws ClassCastException if the matching row is not that item type.
            val item = adapter.items[index] as LoadableSwitchWithDescSettingItem
            item.checked = flag
            // Unchecked flag stays as sent, but the row is always left disabled here.
            item.enabled = false
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Same in-place patch as updateAnonymousMode, for the push notifications row, also leaving it
     * disabled.
     */
    private fun updatePushNotifications(helperText: String, enabled: Boolean) {
        val index = adapter.items.indexOfFirst { it.id === SettingKey.PUSH_NOTIFICATIONS }
        if (index != -1) {
            val item = adapter.items[index] as LoadableSwitchWithDescSettingItem
            // Replaces the row's description with the text from HelperTextState.
            item.descResText = helperText
            item.checked = enabled
            item.enabled = false
            adapter.notifyItemChanged(index)
        }
    }
}
