/*
 * Runs a membership application form in which the user picks a currency, then an account type,
 * then account details, each from a full-height bottom sheet list, and finally taps the complete
 * button, which calls presenter.refresh(). Each choice is forwarded to the presenter. The chosen
 * currency and account type are kept in the edit texts' tags, which gate the next picker and
 * supply its input. The presenter drives the screen back through showEntries, hideContent2 and
 * setRefreshing. Click listeners are attached in onRestoreState and removed in onPause.
 */
package com.zenleza.mockup.more.membership

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.format.CurrencyHeader
import com.zenleza.mockup.model.HeaderProvider
import com.zenleza.mockup.account.bank.AccountType
import com.zenleza.mockup.more.DrawableIds
import com.zenleza.mockup.more.Layout2 as LayoutIds
import com.zenleza.mockup.more.ResourceIds
import com.zenleza.mockup.more.StringResources
import com.zenleza.mockup.settings.ItemAdapter
import com.zenleza.mockup.widget.BigButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class CreateMembershipFragment : BaseScreen(), MoreScreenView {

    /**
     * Must be assigned before any click listener fires, since every picker and the complete button
     * read it.
     */
    lateinit var presenter: MoreContentView

    override fun isToolbarInActivity(): Boolean = false

    /**
     * Reads the same visibility that setRefreshing writes, so true means the account-details field
     * is shown; calling it before onRestoreState hits an uninitialized lateinit.
     */
    override fun isRefreshing(): Boolean = accountDetailsInputLayout.isVisible

    private lateinit var currencyEditText: TextInputEditText
    private lateinit var accountTypeEditText: TextInputEditText
    private lateinit var accountDetailsEditText: TextInputEditText
    private lateinit var accountDetailsInputLayout: TextInputLayout
    private lateinit var completeButton: BigButton

    /**
     * Stays null until showEntries runs, and while null the currency picker does nothing.
     */
    private var availableCurrencies: List<CurrencyHeader>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_create_membership, container, false)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        val toolbar = rootView.findViewById<Toolbar>(ResourceIds.toolbar)
        windowFlag = false
        toolbar.applyTopInsetAsPadding()
        toolbar.title = ResourceUtils.getString(StringResources.content_settings_membership_application_title)
        toolbar.setNavigationIcon(DrawableIds.ic_back_white)
        toolbar.setNavigationOnClickListener { uiContext.currentActivity()?.onBackPressed() }

        currencyEditText = rootView.findViewById(ResourceIds.currency)
        accountTypeEditText = rootView.findViewById(ResourceIds.account_type)
        accountDetailsEditText = rootView.findViewById(ResourceIds.account_details)

        val currencyInputLayout = rootView.findViewById<TextInputLayout>(ResourceIds.currency_input_layout)
        val accountInputLayout = rootView.findViewById<TextInputLayout>(ResourceIds.account_type_input_layout)

        accountDetailsInputLayout = rootView.findViewById(ResourceIds.account_details_input_layout)
        completeButton = rootView.findViewById(ResourceIds.complete_btn)

        currencyEditText.setOnClickListener { showCurrencyPicker() }
        // The currency tag is set only by applyCurrency, so account types cannot be chosen before
        // a currency.
        accountTypeEditText.setOnClickListener { if (currencyEditText.tag != null) showAccountTypePicker() }
        accountDetailsEditText.setOnClickListener { showAccountDetailsPicker() }
        completeButton.setOnClickListener { presenter.refresh() }
    }

    override fun onPause() {
        super.onPause()

        // Listeners are re-attached only in onRestoreState, so after a pause the fields stay inert
        // until that runs again.
        currencyEditText.setOnClickListener(null)
        accountTypeEditText.setOnClickListener(null)
        accountDetailsEditText.setOnClickListener(null)
        completeButton.setOnClickListener(null)
    }

    /**
     * Inflating with a null parent is why the lint check is suppressed; the sheet supplies the
     * parent when its content is set.
     */
    @SuppressLint("InflateParams")
    private fun <T : HeaderProvider> showPickerSheet(
        adapter: ItemAdapter<T>,
        title: String,
        onItemSelected: (T) -> Unit
    ) {
        // Throws if no activity is current, so pickers must only open from a live screen.
        val activity = uiContext.currentActivity()!!
        val sheet = BottomSheetDialog(activity)
        val sheetView = LayoutInflater.from(activity)
            .inflate(LayoutIds.bottom_sheet_header_and_list, null)
        val recyclerView = sheetView.findViewById<RecyclerView>(ResourceIds.recycler_view)
        val titleView = sheetView.findViewById<TextView>(ResourceIds.title)
        titleView.setText(title)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setOnItemSelected {
            onItemSelected(it)
            // The selection callback is one-shot: it is cleared before dismissing, so a second tap
            // while the sheet closes does not report again.
            adapter.setOnItemSelected(null)
            sheet.dismiss()
        }
        sheet.setContentView(sheetView)
        // The content view's parent exists only after setContentView, so this lookup must follow
        // it.
        val behavior = BottomSheetBehavior.from(sheetView.parent as View)
        // Peek height equal to the screen height makes the sheet open fully expanded.
        sheet.setOnShowListener { behavior.peekHeight = DeviceUtils.instance.getScreenSize().y }
        sheet.show()
    }

    private fun showCurrencyPicker() {
        availableCurrencies?.apply {
            val adapter = ItemAdapter(this)
            val title = ResourceUtils.getString(StringResources.select_currency)
            showPickerSheet(adapter, title) { applyCurrency(it) }
        }
    }

    private fun applyCurrency(currency: CurrencyHeader) {
        currencyEditText.setText(currency.currency.name)
        // The tag holds the currency object, not the header; its being non-null is what unlocks
        // the account-type picker.
        currencyEditText.tag = currency.currency
        presenter.saveProfile(currency.currency)
    }

    private fun showAccountTypePicker() {
        val accountTypes = presenter.getCategories()
        val adapter = ItemAdapter(accountTypes)
        val title = ResourceUtils.getString(StringResources.select_account_type)
        showPickerSheet(adapter, title) { onAccountTypeSelected(it) }
    }

    /**
     * Clears only the account-type choice; the currency tag stays, so the account-type picker
     * remains available.
     */
    override fun hideContent2() {
        accountTypeEditText.setText("")
        accountTypeEditText.tag = null
    }

    override fun setRefreshing(value: Boolean) {
        accountDetailsInputLayout.isVisible = value
    }

    private fun showAccountDetailsPicker() {
        // The cast needs an account type in the tag, as set by onAccountTypeSelected; with a null
        // tag the cast throws.
        val bankList = presenter.getItemsFor(accountTypeEditText.tag as AccountType)
        val adapter = ItemAdapter(bankList)
        val title = ResourceUtils.getString(StringResources.add_account_details)
        showPickerSheet(adapter, title) {
            accountDetailsEditText.setText(it.text)
            presenter.showTitle(it.text)
        }
    }

    override fun showEntries(currencies: List<CurrencyHeader>) {
        availableCurrencies = currencies
        // The first currency is applied at once, so account types become pickable immediately; an
        // empty list makes first() throw NoSuchElementException.
        applyCurrency(currencies.first())
    }

    fun onAccountTypeSelected(accountType: AccountType) {
        accountTypeEditText.apply {
            // accountType.text is a string resource id, resolved here for display.
            setText(ResourceUtils.getString(accountType.text))
            // Stored so showAccountDetailsPicker can ask the presenter for items of this type.
            tag = accountType
        }
        presenter.selectCategory(accountType)
    }
}
