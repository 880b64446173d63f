package com.zenleza.mockup.transfer.business.friend.friend

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.template.PaymentTemplate2.ReceiverField
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.model.ContactRequest
import com.zenleza.mockup.model.transfer.RecipientType
import com.zenleza.mockup.model.transfer.UploadRequest
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.network.PicassoProvider
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.transfer.business.friend.contacts.AvatarDrawable
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.template.TemplateRepository
import com.zenleza.mockup.transfer.common.template.TransferRequestState
import com.zenleza.mockup.transfer.common.template.TransferResultState
import com.zenleza.mockup.transfer.common.template.TransferState
import com.zenleza.mockup.transfer.common.template.TransferTemplateFragment
import com.zenleza.mockup.transfercommon.R
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.edittext.EWalletEditText
import com.zenleza.mockup.widget.edittext.LatinEditText
import com.zenleza.mockup.widget.edittext.LightweightPhoneEditText
import com.zenleza.mockup.widget.edittext.OnEditTouchListener
import com.zenleza.mockup.widget.validation.ContentValidator
import com.zenleza.mockup.widget.validation.FieldValueValidator
import com.zenleza.mockup.widget.validation.LightweightPhoneValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.afollestad.materialdialogs.MaterialDialog

internal class TransferFriendFragment : TransferTemplateFragment(), StateChangeListener<TransferState> {

    private lateinit var letters: TextView
    private lateinit var contactImage: ImageView
    private lateinit var contactName: TextView
    private lateinit var contact: TextView
    private lateinit var ePidView: EWalletEditText
    private lateinit var phoneView: LightweightPhoneEditText
    private lateinit var emailView: BaseTextInputEditText
    private lateinit var tabLayout: TabLayout
    private lateinit var newContactInfo: View
    private lateinit var walletInputLayout: TextInputLayout
    private lateinit var phoneInputLayout: TextInputLayout
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var contactInfoContainer: View

    override val contentLayoutRes: Int = R.layout.transfercommon_fragment_friend

    override val titleRes: Int = R.string.toolbar_title_payments_friend

    private val validator: ViewRuleManager = ViewRuleManager()

    override fun createViewModel(): TransferFriendViewModel {
        val factory = object : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {

                // A new confirmation controller is built each time the factory creates a view
                // model, and it shares activityRouter with the view model.
                val paymentConfirmationController = PaymentConfirmationController(
                    DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
                    DependencyLocator.resolve(PaymentService::class.java, null, null),
                    DependencyLocator.resolve(AccountRepository::class.java, null, null),
                    activityRouter,
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                )

                return TransferFriendViewModel(
                    DependencyLocator.resolve(ProfileSource::class.java, null, null),
                    getScopeNotNull(),
                    paymentConfirmationController,
                    activityRouter,
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    DependencyLocator.resolve(TemplateRepository::class.java, null, null),
                    parentRouter,
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                    DependencyLocator.resolve(PurchaseFlow::class.java, null, null)
                ) as T
            }
        }
        // The store keeps one instance across configuration changes, so the factory runs only when
        // no instance exists yet. It ignores modelClass and always builds TransferFriendViewModel.
        return ViewModelProvider(viewModelStore, factory).get(TransferFriendViewModel::class.java)
    }

    override fun setAvailableCurrencies(currencyList: List<CurrencyCode>) {
        super.setAvailableCurrencies(currencyList)
        // The currency listener is attached after super has applied the list, so each new list
        // comes with a fresh listener.
        moneyEditText.setOnCurrencyChangedLambda { viewModel.handleAction(TransferRequestState.CurrencySelected(it)) }
    }

    override fun setWalletBalances(balances: List<Balance>) {
        super.setWalletBalances(balances)
        // Choosing a balance also hides the keyboard, so the switcher is not left behind the
        // input.
        walletView.setOnBalanceChangeListener(object: WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                viewModel.handleAction(TransferRequestState.BalanceSelected(balance))
                DeviceUtils.hideKeyboard(activity)
            }
        })
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean = when (item.itemId) {

        R.id.contact_info -> {
            val sourceCurrency = walletView.currentBalance?.currency
            val destinationCurrency = moneyEditText.currency
            // A swap is sent only when a balance is selected and the target currency is known. The
            // item counts as handled either way.
            if (sourceCurrency != null && destinationCurrency != CurrencyCode.UNKNOWN) {
                viewModel.handleAction(TransferRequestState.CurrencySwapSelected(sourceCurrency, destinationCurrency))
            }
            true
        }
        else -> super.onMenuItemSelected(item)
    }

    override fun setupToolbarMenu(toolbar: Toolbar) {
        toolbar.inflateToolbarMenu(R.menu.common_info_ifroom_visible)
    }

    override fun onDestroyView() {
        // Listeners and validator rules are detached before super tears the view down, so no
        // callback keeps the old views alive.
        DeviceUtils.hideKeyboard(activity)
        tabLayout.clearOnTabSelectedListeners()
        phoneView.setOnTouchListener(null)
        emailView.setOnTouchListener(null)
        emailView.onFocusChangeListener = null
        validator.detachAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(false)
        contactInfoContainer = view.findViewById(R.id.contactInfoContainer)
        contactImage = view.findViewById(R.id.contactImage)
        letters = view.findViewById(R.id.letters)
        contactName = view.findViewById(R.id.contactName)
        contact = view.findViewById(R.id.contact)
        val detailsView = view.findViewById<LatinEditText>(R.id.details_edit_text)
        ePidView = view.findViewById(R.id.wallet_edit_text)
        phoneView = view.findViewById(R.id.phone_edit_text)
        emailView = view.findViewById(R.id.email_edit_text)
        tabLayout = view.findViewById(R.id.tabLayout)
        newContactInfo = view.findViewById(R.id.contact_info)

        walletInputLayout = view.findViewById(R.id.wallet_input_layout)
        phoneInputLayout = view.findViewById(R.id.phone_input_layout)
        emailInputLayout = view.findViewById(R.id.email_input_layout)

        val moneyInputLayout = view.findViewById<TextInputLayout>(R.id.money_input_layout)
        val detailsInputLayout = view.findViewById<TextInputLayout>(R.id.details_input_layout)

        moneyEditText.setOnValueChangedListener { value, _ ->
            viewModel.handleAction(TransferRequestState.AmountEntered(value))
        }

        // Each tab selection shows the matching input and reports the same position twice: once as
        // a contact type and once as CountChanged.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setInputMode(tab.position)
                viewModel.handleAction(TransferRequestState.CountChanged(tab.position))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Touching the phone or email field opens the info dialog for that contact type.
        phoneView.setOnTouchListener(object : OnEditTouchListener {
            override fun onClear() {
                showContactInfoDialog(isPhone = true)
            }
        })

        emailView.setOnTouchListener(object : OnEditTouchListener {
            override fun onClear() {
                showContactInfoDialog(false)
            }
        })

        // replaceAll drops any rules from an earlier view, so rules do not pile up when the view
        // is recreated.
        validator.replaceAll {

            rulesFor(moneyEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
            }

            rulesFor(phoneView) {
                addRule(LightweightPhoneValidator(getString(R.string.error_edittext_transfer_to_friend_recipient)))
            }

            rulesFor(emailView) {
                addRule(FieldValueValidator(getString(R.string.error_edittext_transfer_to_friend_recipient)))
            }

            rulesFor(ePidView) {
                addRule(ContentValidator(getString(R.string.error_edittext_transfer_to_friend_recipient)))
            }
        }

        // Rendering starts only after every view and listener is set up, because the first state
        // may touch any of them.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onStateChanged(state: TransferState, fromUser: Boolean) {
        when {
            state is TransferResultState.IndexSelected -> showInputError(state.index)
            state is TransferResultState.ResultReceived -> bindContact(state.result)
            state is TransferResultState.DetailReceived -> bindRecipientState(state.detail)
            // An amount or tab code from state is applied only when fromUser is true and is
            // ignored otherwise.
            state is TransferResultState.AmountReceived -> if (fromUser) {
                moneyEditText.setAmount(state.amount)
            }
            state is TransferResultState.CodeReceived ->if (fromUser) tabLayout.getTabAt(state.code)?.select()
            else -> super.onStateChanged(state, fromUser)
        }
    }

    override fun onSendClicked() {
        // The recipient is sent only if every rule passes.
        if (validator.validate()) {
            viewModel.handleAction(TransferRequestState.ContactSelected(recipientInput))
        }
    }

    private val recipientInput: String
        get() = when {
            // A bound contact takes priority over the inputs. After that the first visible layout
            // wins, in the order wallet, phone, email. Spaces are removed from phones, emails are
            // trimmed, and a null email text gives "".
            contactInfoContainer.visibility == View.VISIBLE -> contact.text.toString()
            walletInputLayout.visibility == View.VISIBLE -> ePidView.text.toString()
            phoneInputLayout.visibility == View.VISIBLE -> phoneView.text.toString().replace(" ", "")
            else -> emailView.text?.toString()?.trim() ?: ""
        }

    private fun bindContact(contactInfo: UploadRequest?) {
        // A null contact or a NEW payload leaves every view as it is.
        if (contactInfo == null || contactInfo.type == RecipientType.NEW) return

        walletInputLayout.visibility = View.GONE
        phoneInputLayout.visibility = View.GONE
        emailInputLayout.visibility = View.GONE
        tabLayout.visibility = View.GONE
        contactInfoContainer.visibility = View.VISIBLE
        contact.text = contactInfo.title
        // When title and comment match, the name line is hidden so the same text is not shown
        // twice.
        if (contactInfo.title == contactInfo.comment) {
            contactName.visibility = View.GONE
        } else {
            contactName.text = contactInfo.comment
        }

        val avatarDrawable = AvatarDrawable(contactImage.context)
        val identifier = contactInfo.fileName
        // The avatar identifier must be present before withIdentifier is called.
        Preconditions.requireNotNull(identifier)
        avatarDrawable.withIdentifier(identifier)

        val url = contactInfo.subtitle
        if (url != null) {
            val request = PicassoProvider.createPicasso(contactImage.context).load(url)
            // The avatar drawable is used both while loading and on failure, so the image is never
            // left empty.
            request.placeholder(avatarDrawable)
            request.error(avatarDrawable)
            request.into(contactImage)
        } else {
            contactImage.setImageDrawable(avatarDrawable)
        }

        // Letter badge is shown only when there is no photo to load
        letters.visibility = if (url == null) View.VISIBLE else View.GONE
        letters.text = UploadRequest.extractInitials(contactInfo.comment)

        // The info button is shown only for a phone or email title. For any other title its
        // visibility is left unchanged.
        if (PhoneValidator.isPhone(contactInfo.title)) {
            newContactInfo.visibility = View.VISIBLE
            newContactInfo.setOnClickListener { showContactInfoDialog(true) }
        } else if (PhoneValidator.isEmail(contactInfo.title)) {
            newContactInfo.visibility = View.VISIBLE
            newContactInfo.setOnClickListener { showContactInfoDialog(false) }
        }
    }

    private fun bindRecipientState(detail: ReceiverField?) {
        val recipient: String? = detail?.value
        // A null detail counts as not editable.
        val editable = detail != null && !detail.isReadOnly
        when {
            PhoneValidator.isEmail(recipient) -> {
                // Selecting a tab runs the tab listener, which switches the input layout and
                // reports the contact type.
                selectTab(2)
                emailView.setText(recipient)
                emailView.isEnabled = editable
                // Every branch hides the tabs, so a prefilled recipient's type cannot be changed.
                tabLayout.visibility = View.GONE
            }
            PhoneValidator.isPhone(recipient) -> {
                selectTab(1)
                phoneView.setText(recipient)
                phoneView.isEnabled = editable
                tabLayout.visibility = View.GONE
            }
            else -> {
                // No tab is selected here, so the wallet field shows only if the wallet tab is
                // already current.
                ePidView.setText(recipient)
                ePidView.isEnabled = editable
                tabLayout.visibility = View.GONE
            }
        }
    }

    private fun selectTab(index: Int) {
        tabLayout.getTabAt(index)?.select()
    }

    // Tab positions: 0 - wallet, 1 - phone, 2 - email
    private fun setInputMode(position: Int) {
        // Positions other than 0, 1 and 2 change nothing.
        when(position) {
            0 -> {
                walletInputLayout.visibility = View.VISIBLE
                phoneInputLayout.visibility = View.GONE
                emailInputLayout.visibility = View.GONE
                viewModel.handleAction(TransferRequestState.ContactTypeSelected(ContactRequest.ContactType.EPID))
            }
            1 -> {
                walletInputLayout.visibility = View.GONE
                emailInputLayout.visibility = View.GONE
                phoneInputLayout.visibility = View.VISIBLE
                viewModel.handleAction(TransferRequestState.ContactTypeSelected(ContactRequest.ContactType.PHONE))
            }
            2 -> {
                emailInputLayout.visibility = View.VISIBLE
                walletInputLayout.visibility = View.GONE
                phoneInputLayout.visibility = View.GONE
                viewModel.handleAction(TransferRequestState.ContactTypeSelected(ContactRequest.ContactType.EMAIL))
            }
        }
    }

    /**
     * The error goes on the first visible layout, in the order wallet, phone, email. If none is
     * visible, nothing is shown.
     */
    private fun showInputError(messageId: Int) {
        when {
            walletInputLayout.visibility == View.VISIBLE -> walletInputLayout.error = getString(messageId)
            phoneInputLayout.visibility == View.VISIBLE -> phoneInputLayout.error = getString(messageId)
            emailInputLayout.visibility == View.VISIBLE -> emailInputLayout.error = getString(messageId)
        }
    }

    private fun showContactInfoDialog(isPhone: Boolean = true) {
        // Only the title changes with isPhone. The body and close button stay the same.
        MaterialDialog(requireContext()).apply {
            title(when {
                isPhone -> R.string.content_dialog_transfer_friend_contact_phone_info_title
                else -> R.string.content_dialog_transfer_friend_contact_email_info_title
            })
            message(R.string.content_dialog_transfer_friend_contact_info_body)
            negativeButton(R.string.content_common_close)
            show()
        }
    }
}
