/*
 * Runs the first sign-up screen. It collects an email address and an optional promo code,
 * validates the email, and sends user actions to SignUpStartViewModel as SignUpEvent values. It
 * receives UiEffect values back through onStateChanged, which shows or hides the card badge and
 * the promo badge, opens the terms or Telegram dialogs, or starts an activity. The view model gets
 * its Scope from bindOrCreateScope, and StateRegistrar seeds that scope with a SignUpModel.
 * onViewCreated binds all views and registers keyboard and app-bar listeners; onDestroyView
 * unregisters them.
 */
package com.zenleza.mockup.signup.ui.start

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.KeyboardVisibility
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.registration.R
import com.zenleza.mockup.passport.api.SignUpModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.passport.PassportChecker
import com.zenleza.mockup.passport.TgCheckingRepositoryImpl
import com.zenleza.mockup.passport.api.VerificationRepositoryImpl
import com.zenleza.mockup.signup.terms.TermsFragment
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.bindOrCreateScope
import com.zenleza.mockup.signup.ui.widgets.TelegramPrompt
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.NoErrorValidator
import com.zenleza.mockup.widget.validation.RegexListValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.reflect.TypeToken
import kotlin.math.abs

class SignUpStartFragment :
    RoutedFragment(), StateChangeListener<UiEffect> {

    /**
     * Set in onViewCreated and released in onDestroyView; stays null until the view exists.
     */
    private var keyboardListener: KeyboardVisibility.KeyboardListenerHandle? = null
    private lateinit var appBar: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var emailEditText: TextInputEditText
    private lateinit var activatePromoCard: TextView
    private lateinit var npCardView: View
    private lateinit var npCardNumberView: TextView
    private lateinit var npCardClose: ImageView
    private lateinit var promoView: View
    private lateinit var promoCodeView: TextView
    private lateinit var promoCodeClose: ImageView
    private lateinit var continueButton: ContainedButton

    /**
     * Null until the app bar first reaches either end, so the first fully collapsed or fully
     * expanded offset always applies a mode.
     */
    private var promoState: PromoButtonMode? = null

    private enum class PromoButtonMode {
        TEXT,
        ICON
    }

    /**
     * Built on first access. ViewModelProvider calls the factory only when viewModelStore holds no
     * SignUpStartViewModel yet, so one instance is kept for this store.
     */
    private val viewModel: SignUpStartViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The VM takes the sign-up API (PaymentApi), the Telegram availability check and
                // the Telegram sign-up API (CardApi) in this order.
                val repository = VerificationRepositoryImpl()
                val router = activityRouter
                val screenFactory = DependencyLocator.get(ScreenFactory::class.java, null, null)
                val scope = stateStore
                val passportChecker = PassportChecker()
                val tgRepository = TgCheckingRepositoryImpl()
                val analytics = DependencyLocator.get(AnalyticsTracker::class.java, null, null)
                val dataRepository = DependencyLocator.get(ServiceLocator::class.java, null, null)
                @Suppress("UNCHECKED_CAST")
                return SignUpStartViewModel(
                    repository,
                    screenFactory,
                    router,
                    scope,
                    passportChecker,
                    tgRepository,
                    analytics,
                    dataRepository
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(SignUpStartViewModel::class.java)
    }

    /**
     * Every other dependency comes from DependencyLocator, but the scope comes from this
     * fragment's bound scope, so the view model and the terms dialog share it through its id.
     */
    private val stateStore: Scope by bindOrCreateScope(StateRegistrar)

    override fun getLayoutId(): Int = R.layout.signup_fragment_start

    private val emailValidator: ViewRuleManager = ViewRuleManager()

    // Puts a fresh sign-up model into the scope, keyed by its type token
    private object StateRegistrar : (Scope) -> Unit {
        class StateTypeToken : TypeToken<SignUpModel>()

        override fun invoke(scope: Scope) {
            scope.setValue(StateTypeToken().toString(), SignUpModel())
        }
    }

    /**
     * Undoes each listener set in onViewCreated. This keeps the app bar, keyboard observer, email
     * field and validator from holding this fragment's old views.
     */
    override fun onDestroyView() {
        appBar.removeOnOffsetChangedListener(offsetChangeListener)
        keyboardListener?.removeListener()
        emailEditText.onFocusChangeListener = null
        emailValidator.detachAll()
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBar = view.findViewById(R.id.app_bar)
        toolbar = view.findViewById(R.id.toolbar)
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout)
        collapsingToolbarLayout.title = getString(R.string.welcome_create_account)
        setImmersive(true)

        appBar.applyTopInsetAsPadding()

        toolbar.setNavigationIcon(R.drawable.ic_back_black)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar.inflateToolbarMenu(R.menu.sign_up_promo_menu)
        toolbar.menu.findItem(R.id.promo_code_menu)
            .actionView.setOnClickListener(PromoActionClickListener(toolbar, this))

        val emailContainer: TextInputLayout = view.findViewById(R.id.email_input_layout)
        emailEditText = view.findViewById(R.id.email_edit_text)
        // Shows the sample address as a hint only while the field is focused; the change is posted
        // so it runs after the focus change finishes.
        emailEditText.setOnFocusChangeListener { _, hasFocus ->
            emailEditText.post {
                if (this::emailEditText.isInitialized) {
                    emailEditText.hint = if (hasFocus) "info@example.com" else null
                }
            }
        }

        activatePromoCard = view.findViewById(R.id.activate_promo_card)
        activatePromoCard.setOnClickListener {
            viewModel.handleEvent(SignUpEvent.RetryClicked)
        }
        // Sends whatever text the promo badge holds. After hidePromoCode that is an empty string,
        // not null.
        view.findViewById<View>(R.id.tg).setOnClickListener {
            val promoCode = promoCodeView.text?.toString()
            viewModel.handleEvent(SignUpEvent.ReferralSubmitted(promoCode))
        }

        // Rules run in the order they are added: the field must be non-empty and must match the
        // address pattern after trimming.
        emailValidator.replaceAll {
            rulesFor(emailEditText as BaseTextInputEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty), false))
                addRule(
                    RegexListValidator(
                        listOf("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$"),
                        getString(R.string.content_common_email_incorrect),
                        false,
                        trimText = true
                    )
                )
                addRule(NoErrorValidator())
            }
        }

        continueButton = view.findViewById(R.id.continue_button)
        continueButton.setOnClickListener {
            if (emailValidator.validate()) {
                // Trims like the validator (trimText = true), so the address sent is the one that
                // was checked.
                val email = emailEditText.text?.toString()?.trim() ?: ""
                // A promo code is sent only while its badge is visible. Otherwise the event
                // carries null even if promoCodeView still has text.
                val promoCode = if (promoView.visibility == View.VISIBLE)
                                                            promoCodeView.text.toString() else null
                viewModel.handleEvent(SignUpEvent.EmailSubmitted(email, promoCode))
            }
        }

        npCardView = view.findViewById(R.id.card_badge)
        npCardNumberView = view.findViewById(R.id.card_number)
        npCardClose = view.findViewById(R.id.np_card_badge_close)
        npCardClose.setOnClickListener {
            viewModel.handleEvent(SignUpEvent.CloseClicked)
        }

        promoView = view.findViewById(R.id.promo_badge)
        promoCodeView = view.findViewById(R.id.promo_code)
        promoCodeClose = view.findViewById(R.id.promo_badge_close)
        promoCodeClose.setOnClickListener {
            viewModel.handleEvent(SignUpEvent.BackClicked)
        }

        // Called after every view above is bound, because onStateChanged writes to these lateinit
        // fields and would throw if an effect arrived earlier.
        viewModel.render(viewLifecycleOwner, this, this)

        // When the keyboard opens (it == true), the app bar collapses with animation and the
        // activate card hides. SetLoading writes the same card's visibility, so whichever runs
        // last decides it.
        keyboardListener = KeyboardVisibility.observeKeyboardVisibility(this) {
            appBar.setExpanded(!it, true)
            activatePromoCard.visibility = if (!it) View.VISIBLE else View.GONE
        }

        // Switches the promo menu action between icon (collapsed) and text (expanded)
        offsetChangeListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val promoView = toolbar.menu.findItem(R.id.promo_code_menu).actionView as TextView
            // The offset is 0 when fully expanded and minus totalScrollRange when fully collapsed.
            // For example, with a range of 300, -300 switches to ICON, 0 switches to TEXT, and
            // -150 leaves the current mode. The promoState checks keep each end from reapplying
            // the same mode on every scroll event.
            if (abs(i) == appBarLayout.totalScrollRange && promoState != PromoButtonMode.ICON) {
                promoView.post {
                    promoState = PromoButtonMode.ICON
                    promoView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_promo_code,
                        0,
                        0,
                        0
                    )
                    promoView.text = null
                }
            } else if (i == 0 && promoState != PromoButtonMode.TEXT) {
                promoView.post {
                    promoState = PromoButtonMode.TEXT
                    promoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    promoView.setText(R.string.sign_up_promo)
                }
            }
        }
        appBar.addOnOffsetChangedListener(offsetChangeListener)
    }

    /**
     * Maps each UiEffect to exactly one view action; the changed flag is not read.
     */
    override fun onStateChanged(update: UiEffect, changed: Boolean) {
        when (update) {
            UiEffect.NavigateHome -> showTermsDialog()
            UiEffect.ShowHelp -> hideNpCard()
            UiEffect.Dismiss -> {
                showSignUpWidgets()
            }
            is UiEffect.ShowSupport -> hidePromoCode()
            is UiEffect.ShowCardPan -> showNpCard(update.pan)
            is UiEffect.ShowPromoCode -> showPromoCode(update.promoCode)
            is UiEffect.StartIntent -> launchIntent(update.intent)
            is UiEffect.SetLoading -> setPromoCardVisible(update.isLoading)
        }
    }

    private fun setPromoCardVisible(isLoading: Boolean) {
        activatePromoCard.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun hideNpCard() {
        npCardView.visibility = View.GONE
    }

    /**
     * Clears the badge text and shows the toolbar promo action again, so only one of badge and
     * menu action is visible. showPromoCode does the opposite.
     */
    private fun hidePromoCode() {
        promoView.visibility = View.GONE
        promoCodeView.text = ""
        val item = toolbar.menu.findItem(R.id.promo_code_menu)
        item.isVisible = true
    }

    private fun launchIntent(intent: Intent) {
        // Request code 200 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 200)
    }

    @SuppressLint("SetTextI18n")
    private fun showNpCard(pan: String) {
        npCardView.visibility = View.VISIBLE
        // Keeps only the last four characters behind an asterisk, e.g. "1234567812345678" shows
        // "*5678". The pan must be at least four characters long, or substring throws.
        npCardNumberView.text = '*' + pan.substring(pan.length - 4)
    }

    private fun showPromoCode(promoCode: String) {
        promoView.visibility = View.VISIBLE
        promoCodeView.text = promoCode
        val item = toolbar.menu.findItem(R.id.promo_code_menu)
        item.isVisible = false
    }

    private fun showTermsDialog() {
        DeviceUtils.hideKeyboard(activity)
        val tag = TermsFragment::class.java.name
        // Shows the dialog only when no fragment with this tag is attached, so repeated
        // NavigateHome effects do not stack dialogs. The new instance gets the scope id in its
        // arguments.
        childFragmentManager.findFragmentByTag(tag)
            ?: TermsFragment().apply {
                arguments = stateStore.id.toBundle()
            }.show(childFragmentManager, tag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request 200 reaches the view model; cancelled or other
        // results are dropped.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            viewModel.handleEvent(SignUpEvent.HelpClicked)
        }
    }

    //region Promo Code

    private class PromoActionClickListener constructor(
        private val toolbar: Toolbar,
        private val fragment: SignUpStartFragment
    ) : View.OnClickListener {
        /**
         * Uses the toolbar's context so the dialog is themed like the toolbar.
         */
        override fun onClick(v: View) {
            fragment.openPromoDialog(toolbar.context)
        }
    }

    /**
     * The dialog cannot be cancelled by back press or an outside tap, so it closes only through
     * confirm or cancel. Confirm sends the text untrimmed and then dismisses.
     */
    private fun openPromoDialog(context: Context) {
        with(MaterialDialog(context)) {
            customView(R.layout.sign_up_promocode_dialog)
            cancelable(false)
            val view = getCustomView()
            val confirm = view.findViewById<TextView>(R.id.confirm)
            val cancel = view.findViewById<TextView>(R.id.cancel)
            val promoEditText = view.findViewById<EditText>(R.id.promo_edit_text)
            promoEditText.requestFocus()
            promoEditText.addTextChangedListener(
                ConfirmButtonWatcher(
                    confirm
                )
            )
            confirm.setOnClickListener {
                viewModel.handleEvent(SignUpEvent.PromoCodeSubmitted(promoEditText.text.toString()))
                this.dismiss()
            }
            cancel.setOnClickListener(DismissClickListener(this))
            show()
        }
    }

    private class DismissClickListener constructor(private val dialog: MaterialDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    private class ConfirmButtonWatcher constructor(private val view: TextView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            // Enables confirm only while the field holds at least one character. It first runs on
            // the first edit, so confirm's state before any typing comes from the layout.
            view.isEnabled = s != null && s.isNotEmpty()
        }
    }

    //endregion

    private fun showSignUpWidgets() {
        // Gets the snackbar host from DependencyLocator on each call instead of caching it.
        TelegramPrompt.showTelegramDialog(
            requireContext(),
            appMessages = DependencyLocator.get(SnackbarHost::class.java, null, null)
        )
    }

    /**
     * Assigned near the end of onViewCreated and read in onDestroyView; reading it before
     * onViewCreated has run throws.
     */
    private lateinit var offsetChangeListener: AppBarLayout.OnOffsetChangedListener
}
