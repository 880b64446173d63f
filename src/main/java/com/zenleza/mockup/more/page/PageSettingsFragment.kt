/*
 * Shows one settings page as a list, sends user input and biometric results to
 * PageSettingsViewModel, and draws the updates it receives. onAttach builds the router, onCreate
 * reads the page position, and onViewCreated connects the RecyclerView, the adapter callbacks and
 * the view model, then asks for a user refresh. In onStateChanged, item lists replace the adapter
 * data and a cipher opens the biometric prompt. A success update cancels the prompt and an error
 * update shows a message. The view model is built lazily and reads position and settingsRouter
 * then, so its first use must come after onAttach and onCreate.
 */
package com.zenleza.mockup.more.page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.FeedRepository
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.auth.FingerprintCallback
import com.zenleza.mockup.auth.FingerprintCallback2 as FingerprintPrompt
import com.zenleza.mockup.auth.FingerprintPromptFactory
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.more.Layout2 as LayoutResources
import com.zenleza.mockup.more.ResourceIds
import com.zenleza.mockup.more.ScreenCallbacks
import com.zenleza.mockup.more.SecuredRestRepository
import com.zenleza.mockup.more.SettingsRouter
import com.zenleza.mockup.more.StringResources
import com.zenleza.mockup.more.adapter.SettingsAdapter
import com.zenleza.mockup.more.settings.SettingsItemsProvider
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.root.detection.RootDetector2 as RootDetector
import com.zenleza.mockup.settings.DividerDecoration
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.ui.showMessage
import javax.crypto.Cipher

class PageSettingsFragment : RoutedFragment(), FingerprintCallback, StateChangeListener<PageSettingsUpdate> {

    private lateinit var settingsRouter: ScreenCallbacks
    private lateinit var recyclerView: RecyclerView

    private var position: Int = 0
    private val adapter = SettingsAdapter()

    /**
     * Lazy because the factory needs the settingsRouter set in onAttach and the position read in
     * onCreate. The provider reuses an instance already kept in viewModelStore, so the factory
     * runs only when none exists yet.
     */
    private val viewModel: PageSettingsViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = PageSettingsViewModel(
                    position,
                    resolve(ProfileSource::class.java, null, null),
                    resolve(RootDetector::class.java, null, null),
                    SettingsItemsProvider(),
                    SecuredRestRepository(),
                    resolve(FeedRepository::class.java, null, null),
                    resolve(SnackbarHost::class.java, null, null),
                    settingsRouter,
                    resolve(AuthManager::class.java, null, null),
                    resolve(PinInput::class.java, null, null),
                    resolve(CipherManager::class.java, null, null)
            ) as T
        }).get(PageSettingsViewModel::class.java)
    }

    /**
     * Built on first use through the resolved factory, which is given this fragment for both
     * arguments.
     */
    private val biometricPrompt: FingerprintPrompt by lazy {
        val factory = resolve(FingerprintPromptFactory::class.java, null, null)
        factory.createPrompt(this, this)
    }

    private fun showBiometricPrompt(cipher: Cipher) {
        val message = getString(StringResources.add_biometric_title)
        biometricPrompt.authenticate(cipher, message)
    }

    /**
     * The cipher from the prompt goes to the view model as a BiometricConfirmed action.
     */
    override fun onCipherReady(cipher: Cipher) {
        viewModel.handleAction(SettingsAction.BiometricConfirmed(cipher))
    }

    override fun onStateChanged(update: PageSettingsUpdate, animate: Boolean) {
        when (update) {
            is PageSettingsUpdate.ItemsUpdate -> {
                adapter.items = update.data
                // The whole list is redrawn; the adapter does not compare the old and new items.
                adapter.notifyDataSetChanged()
            }

            is PageSettingsUpdate.CipherUpdate -> showBiometricPrompt(update.cipher)

            is PageSettingsUpdate.BiometricSuccess -> biometricPrompt.cancel()

            is PageSettingsUpdate.BiometricError -> onBiometricError()

        }
    }

    fun onBiometricError() {
        com.zenleza.mockup.ui.showMessage(getString(StringResources.error_biometric_set), 1)
    }

    /**
     * Only code 7 shows the error text; every code, including those with no message, rebinds all
     * rows from the current items.
     */
    override fun onError(errorCode: Int, errString: String) {
        // 7: biometric lockout after too many attempts
        if (errorCode == 7) {
            com.zenleza.mockup.ui.showMessage(errString, 1)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built here because it needs the routers from RoutedFragment, and the lazy view model
        // reads it later.
        this.settingsRouter = SettingsRouter(activityRouter, parentRouter, resolve(ScreenFactory::class.java, null, null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to 0, the first page, when there are no arguments or no "position" key.
        position = arguments?.getInt("position") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutResources.item_settings_main_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(ResourceIds.settings_menu_list)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerDecoration(view.context))
        // The listeners are set before the view model is connected, so every holder built from the
        // first item list gets them.
        adapter.setOnClickListener {
            viewModel.handleAction(SettingsAction.SettingSelected(it))
        }
        adapter.setOnSwitchListener { settingKey, checked ->
            viewModel.handleAction(SettingsAction.SettingToggled(settingKey, checked))
        }
        viewModel.render(viewLifecycleOwner, this, this)

        // Calling hasFingerprint here creates the lazy prompt, and its answer goes into the
        // refresh request.
        viewModel.handleAction(SettingsAction.RefreshUser(biometricPrompt.hasFingerprint()))
    }

    companion object {
        /**
         * The position is stored under the "position" key that onCreate reads back, and fragment
         * arguments survive when the system recreates the fragment.
         */
        fun newInstance(position: Int): PageSettingsFragment {
            val fragment = PageSettingsFragment()
            val arguments = Bundle()
            arguments.putInt("position", position)
            fragment.arguments = arguments
            return fragment
        }
    }
}
