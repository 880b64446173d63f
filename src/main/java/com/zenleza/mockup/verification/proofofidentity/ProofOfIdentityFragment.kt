/*
 * Drives the proof-of-identity step: it shows a terms form, passes each user action to
 * GarsavexViewModel and redraws itself from the ProofOfIdentityUpdate values that come back
 * through onStateChanged. A SessionUrl update launches the external Garsavex activity. Its result
 * returns through onActivityResult and becomes another action, which closes the loop. The view
 * model is built lazily on first use from the parent flow and a router. onViewCreated must bind
 * every view before render is called, because updates touch those views directly.
 */
package com.zenleza.mockup.verification.proofofidentity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.LinkClickMovementMethod
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.mvp.navigation.RouterHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.widget.ColorIds
import com.zenleza.mockup.verification.DrawableRes
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.ViewIdResources
import com.zenleza.mockup.verification.parent.VerificationFieldsUi
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.verification.parent.VerificationParentViewModel
import com.zenleza.mockup.verification.proofofidentity.Action.AgreementErrorAction
import com.zenleza.mockup.verification.proofofidentity.Action.ConfirmSelectionAction
import com.zenleza.mockup.verification.proofofidentity.Action.DeprecatedSdkAction
import com.zenleza.mockup.verification.proofofidentity.Action.OpenMarketAction
import com.zenleza.mockup.verification.proofofidentity.Action.OpenWebViewAction
import com.zenleza.mockup.verification.proofofidentity.Action.ReloadFieldsAction
import com.zenleza.mockup.verification.proofofidentity.Action.SubmitFormAction
import com.zenleza.mockup.verification.proofofidentity.ProofOfIdentityUpdate.DeprecatedSdk
import com.zenleza.mockup.verification.proofofidentity.ProofOfIdentityUpdate.ErrorDialog
import com.zenleza.mockup.verification.proofofidentity.ProofOfIdentityUpdate.Failed
import com.zenleza.mockup.verification.proofofidentity.ProofOfIdentityUpdate.OpenUri
import com.zenleza.mockup.verification.proofofidentity.ProofOfIdentityUpdate.SessionUrl
import com.zenleza.mockup.widget.ContainedButton
import com.garsavex.sdk.internal.BrandingConfig
import mobi.evraren.garsavex.Garsavex
import mobi.evraren.garsavex.GarsavexConfiguration
import mobi.evraren.garsavex.GarsavexResult
import ru.terrakok.cicerone.Router

/**
 * Hosts the Garsavex identity step: it shows the terms form, starts the Garsavex session for a result
 * and renders updates from GarsavexViewModel.
 */
class ProofOfIdentityFragment : RoutedFragment(), StateChangeListener<ProofOfIdentityUpdate> {

    override fun getLayoutId(): Int = LayoutIds.verification_proof_of_identity_start

    /**
     * Built in onViewCreated over three containers and cleared in onDestroyView; because it is
     * lateinit, any access before onViewCreated throws.
     */
    private lateinit var fieldsUi: VerificationFieldsUi
    /**
     * When the parent is a VerificationParentFragment this is the parent's button, so the text and
     * click listeners set here change the parent's UI too.
     */
    private lateinit var continueButton: ContainedButton
    private lateinit var termsCheckbox: AppCompatCheckBox
    private lateinit var termsTextView: TextView
    private lateinit var content: Group
    private lateinit var errorContent: Group
    private lateinit var title: TextView
    private lateinit var subtitle: TextView

    /**
     * Resolved on first access, which happens inside the garsavexViewModel factory, so it also
     * needs a parent that holds this view model.
     */
    private val flowViewModel: VerificationFlowViewModel by lazy {
        findParentViewModel(VerificationFlowViewModel::class.java)
    }

    private val parentViewModel: VerificationParentViewModel by lazy {
        findParentViewModel(VerificationParentViewModel::class.java)
    }

    /**
     * The provider is keyed to this fragment's viewModelStore, so the factory runs only when no
     * GarsavexViewModel is stored there yet; later lookups return the same instance with its
     * original flow and router.
     */
    private val garsavexViewModel: GarsavexViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return GarsavexViewModel(
                    flowViewModel.flow,
                    resolve(ErrorHandler::class.java, null, null),
                    resolve(ScreenFactory::class.java, null, null),
                    findRouter()
                ) as T
            }
        }

        ViewModelProvider(viewModelStore, factory).get(GarsavexViewModel::class.java)
    }

    /**
     * The navigator of a RouterHolder parent takes priority; otherwise parentRouter is used.
     */
    private fun findRouter(): Router {
        return if (parentFragment is RouterHolder) {
            (parentFragment as RouterHolder).navigator
        } else {
            parentRouter
        }
    }

    /**
     * Back always exits the parent's child router and reports the event as handled, whatever state
     * the screen is in.
     */
    override fun onBackPressed(): Boolean {
        parentViewModel.childRouter.exit()
        return true
    }

    /**
     * The request code must match the one passed to startActivityForResult in showGarsavexSession. A
     * null parsed result is ignored, and super runs for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1568 is the request code used when starting the Garsavex session
        if (requestCode == 1568) {
            val result = GarsavexResult.fromResultIntent(data)
            if (result != null) {
                handleGarsavexResult(result)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // This relies on fieldsUi having been set in onViewCreated, because the lateinit field is
        // not guarded.
        fieldsUi.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setImmersive(true)

        // The button comes from the hosting VerificationParentFragment if there is one; otherwise
        // the layout's own continue_button is used.
        continueButton = if (parentFragment is VerificationParentFragment) {
            (parentFragment as VerificationParentFragment).continueButton
        } else {
            view.findViewById(ViewIdResources.continue_button)
        }
        content = view.findViewById(ViewIdResources.content)
        errorContent = view.findViewById(ViewIdResources.error_content)
        title = view.findViewById(ViewIdResources.title)
        subtitle = view.findViewById(ViewIdResources.subtitle)
        termsCheckbox = view.findViewById(ViewIdResources.terms_checkbox)
        termsTextView = view.findViewById(ViewIdResources.terms_text)

        // A link tapped in the terms text is sent as an OpenWebViewAction carrying that link's
        // type.
        termsTextView.movementMethod = LinkClickMovementMethod { linkType ->
            garsavexViewModel.handleAction(OpenWebViewAction(linkType))
        }

        fieldsUi = VerificationFieldsUi(
            view.findViewById(ViewIdResources.notifications_container),
            view.findViewById(ViewIdResources.info_container),
            view.findViewById(ViewIdResources.error_container)
        )

        continueButton.text = getString(StringResources.btn_dialog_common_continue)
        continueButton.visibility = View.VISIBLE
        // A visible checkbox means form mode: valid fields submit their collected values, and
        // invalid ones raise AgreementErrorAction. A hidden checkbox sends ConfirmSelectionAction.
        // showDeprecatedSdk and showFailedState replace this listener, and it is only restored
        // when the view is recreated.
        continueButton.setOnClickListener {
            if (termsCheckbox.visibility == View.VISIBLE) {
                if (fieldsUi.validate()) {
                    garsavexViewModel.handleAction(SubmitFormAction(fieldsUi.collectValues()))
                } else {
                    garsavexViewModel.handleAction(AgreementErrorAction)
                }
            } else {
                garsavexViewModel.handleAction(ConfirmSelectionAction)
            }
        }

        // This is called last, so any update delivered on registration finds every view already
        // bound; the view lifecycle owner scopes delivery to this view.
        garsavexViewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * The when covers every subclass of the sealed type, and the dispatch flag is not read.
     */
    override fun onStateChanged(update: ProofOfIdentityUpdate, dispatch: Boolean) {
        when (update) {
            DeprecatedSdk -> showDeprecatedSdk()
            Failed -> showFailedState()
            is SessionUrl -> showGarsavexSession(update.verrifSessionUrl)
            is OpenUri -> openUri(update.uri)
            is ErrorDialog -> showErrorUpdate(update)
        }
    }

    private fun handleGarsavexResult(result: GarsavexResult) {
        // DONE hides both groups and asks for the fields to be reloaded. ERROR acts only on
        // UNSUPPORTED_SDK_VERSION, which becomes DeprecatedSdkAction. For example, an ERROR with
        // any other error, or any other status, leaves the screen unchanged.
        when (result.status) {
            GarsavexResult.Status.DONE -> {
                content.visibility = View.GONE
                errorContent.visibility = View.GONE
                garsavexViewModel.handleAction(ReloadFieldsAction)
            }
            GarsavexResult.Status.ERROR -> {
                if (result.error != null && result.error == GarsavexResult.Error.UNSUPPORTED_SDK_VERSION) {
                    garsavexViewModel.handleAction(DeprecatedSdkAction)
                }
            }
            else -> {
            }
        }
    }

    /**
     * The content group is shown before launch. The session is branded with the accent_red
     * notification colour and the logo icon. Request code 1568 must stay equal to the value
     * checked in onActivityResult.
     */
    private fun showGarsavexSession(sessionUrl: String) {
        errorContent.visibility = View.GONE
        content.visibility = View.VISIBLE

        val builder = BrandingConfig.Builder()
        builder.notificationColor(ResourceUtils.getColor(ColorIds.accent_red))
        builder.notificationIcon(DrawableRes.epayments_logo)
        val sdkConfiguration = builder.build()

        val configurationBuilder = GarsavexConfiguration.Builder()
        configurationBuilder.branding(sdkConfiguration)

        val configuration = configurationBuilder.build()

        startActivityForResult(
            Garsavex.createLaunchIntent(requireActivity(), sessionUrl, configuration),
            1568
        )
    }

    /**
     * The error group is switched to the deprecated-SDK texts, and the shared button now sends
     * OpenMarketAction instead of submitting the form.
     */
    private fun showDeprecatedSdk() {
        errorContent.visibility = View.VISIBLE
        content.visibility = View.GONE
        title.text = getString(StringResources.garsavex_sdk_is_deprecated_title)
        subtitle.text = getString(StringResources.garsavex_sdk_is_deprecated_info)
        continueButton.text = getString(StringResources.garsavex_sdk_is_deprecated_btn)
        continueButton.setOnClickListener { garsavexViewModel.handleAction(OpenMarketAction) }
    }

    /**
     * If no activity is attached, nothing happens. Any exception from the launch, such as no app
     * handling the URI, is logged and not rethrown.
     */
    private fun openUri(uri: Uri) {
        try {
            activity?.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            LogDispatcher.logError(e)
        }
    }

    /**
     * The cancelled/failed texts are shown, and the button becomes a retry that sends
     * ReloadFieldsAction, the same action that a DONE result sends.
     */
    private fun showFailedState() {
        errorContent.visibility = View.VISIBLE
        content.visibility = View.GONE
        title.text = getString(StringResources.garsavex_canceled_status_title)
        subtitle.text = getString(StringResources.verification_status_failed_garsavex_update)
        continueButton.text = getString(StringResources.btn_common_retry)
        continueButton.setOnClickListener { garsavexViewModel.handleAction(ReloadFieldsAction) }
    }

    private fun showErrorUpdate(update: ErrorDialog) {
        // The params map is bound into the field containers, and the lambda attaches the reported
        // error field to the terms checkbox and its text.
        fieldsUi.bind(update.params, false) {
            bindCheckBoxField(update.error, termsCheckbox, termsTextView)
        }
    }
}
