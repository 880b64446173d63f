/*
 * Shows a pickable list of addresses and a form for creating one, acting as the AddressView that
 * AddressPresenter calls back into. Views are looked up in onViewCreated, but the list adapter and
 * its click handlers are set up only in onRestoreState, so showFields, hideKeyboard and onPause
 * need that to have run first. The next button clears field errors and sends the form to
 * presenter.showErrors, which may answer through showValidationError. The chosen country lives in
 * the country field's tag and reaches the presenter through getAddressForm.
 */
package com.zenleza.mockup.address.select

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.card.R
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.payment.enrollment.address.form.AddressForm
import com.zenleza.mockup.payment.enrollment.address.AddressValidationError
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.edittext.CountryEditText
import com.zenleza.mockup.widget.fab.AddFloatingActionButton
import com.google.android.material.textfield.TextInputLayout

internal class PickAddressFragment : BaseScreen(), AddressView {

    /**
     * Assigned from outside; any click or callback that reaches it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: AddressPresenter

    private lateinit var recyclerView: RecyclerView
    private lateinit var fab: AddFloatingActionButton
    private lateinit var nextBtn: BigButton
    private lateinit var countryEdiText: CountryEditText
    private lateinit var regionEditText: CountryEditText
    private lateinit var cityEditText: CountryEditText
    private lateinit var postCodeEditText: CountryEditText
    private lateinit var addressEditText: CountryEditText
    private lateinit var russianHintView: View
    private lateinit var adapter: PickAddressAdapter
    private lateinit var mainContent: View
    private lateinit var createAddressContent: View
    private lateinit var countryInputLayout: TextInputLayout
    private lateinit var regionInputLayout: TextInputLayout
    private lateinit var cityInputLayout: TextInputLayout
    private lateinit var postCodeInputLayout: TextInputLayout
    private lateinit var addressInputLayout: TextInputLayout

    /**
     * Each error only sets the shared "empty" message on its field's layout. Errors set earlier
     * are cleared by the next button before each check.
     */
    override fun showValidationError(error: AddressValidationError) {
        when (error) {
            AddressValidationError.EMPTY_COUNTRY -> countryInputLayout.error = ResourceUtils.getStringRes(R.string.error_edittext_common_empty)
            AddressValidationError.EMPTY_REGION -> regionInputLayout.error = ResourceUtils.getStringRes(R.string.error_edittext_common_empty)
            AddressValidationError.EMPTY_ADDRESS -> addressInputLayout.error = ResourceUtils.getStringRes(R.string.error_edittext_common_empty)
            AddressValidationError.EMPTY_CITY -> cityInputLayout.error = ResourceUtils.getStringRes(R.string.error_edittext_common_empty)
            AddressValidationError.EMPTY_POSTCODE -> postCodeInputLayout.error = ResourceUtils.getStringRes(R.string.error_edittext_common_empty)
            else -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_fragment_pickaddress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        fab = view.findViewById(R.id.fab)
        nextBtn = view.findViewById(R.id.next)
        countryEdiText = view.findViewById(R.id.citizenship)
        regionEditText = view.findViewById(R.id.region_edittext)
        cityEditText = view.findViewById(R.id.city_edittext)
        postCodeEditText = view.findViewById(R.id.postcode_edittext)
        addressEditText = view.findViewById(R.id.address_edittext)
        russianHintView = view.findViewById(R.id.russian_address_warning)
        createAddressContent = view.findViewById(R.id.create_address_content)
        mainContent = view.findViewById(R.id.main_content)

        countryInputLayout = view.findViewById(R.id.citizenship_input_layout)
        regionInputLayout = view.findViewById(R.id.region_input_layout)
        cityInputLayout = view.findViewById(R.id.city_input_layout)
        postCodeInputLayout = view.findViewById(R.id.postcode_input_layout)
        addressInputLayout = view.findViewById(R.id.address_input_layout)

        // Errors are cleared before the presenter checks the form, so only fields failing this
        // check are marked.
        nextBtn.setOnClickListener(View.OnClickListener {
            countryInputLayout.error = null
            regionInputLayout.error = null
            cityInputLayout.error = null
            postCodeInputLayout.error = null
            addressInputLayout.error = null
            presenter.showErrors(getAddressForm())
        })

        // The country field cannot be typed into; a tap calls presenter.showLoading instead.
        countryEdiText.isFocusableInTouchMode = false
        countryEdiText.isFocusable = false
        countryEdiText.inputType = InputType.TYPE_NULL
        countryEdiText.setOnClickListener(View.OnClickListener {
            presenter.showLoading()
        })
        // Copied to a local so the null check smart-casts; without a state view the create content
        // is not bound.
        val stateView = stateView
        if (stateView != null) {
            stateView.bindView(createAddressContent)
        }
    }

    override fun showCountry(country: Country2) {
        regionEditText.setCountry(country)
        cityEditText.setCountry(country)
        postCodeEditText.setCountry(country)
        addressEditText.setCountry(country)
        // The hint shows only for CountryRU and is hidden for every other country.
        if (country == Country2.CountryRU) {
            russianHintView.visibility = View.VISIBLE
        } else {
            russianHintView.visibility = View.GONE
        }
        // The visible text comes from the name resource, while the tag keeps the Country2 object
        // that getAddressForm reads back.
        countryEdiText.setText(country.nameResId)
        countryEdiText.tag = country
    }

    override fun showDialog(message: String?, action: () -> Unit) {
        val stateView = stateView
        // With no state view neither the message nor the retry action is installed, so the action
        // can never run.
        if (stateView != null) {
            stateView.setOnRetryListener(action)
            stateView.showError(message)
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // A new adapter is created on each call, which drops any items it held until showFields
        // assigns them again.
        adapter = PickAddressAdapter()

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        fab.setOnClickListener(View.OnClickListener { presenter.onSave() })
        // A tapped row is forwarded unchanged to presenter.showAddress.
        adapter.itemClickListener = { item ->
            presenter.showAddress(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // The listener is cleared on pause and assigned again only in onRestoreState.
        adapter.itemClickListener = null
    }

    override fun setSaveEnabled(enabled: Boolean) {
        if (enabled) {
            fab.visibility = View.VISIBLE
        } else {
            fab.visibility = View.GONE
        }
    }

    /**
     * The list refresh happens inside hideKeyboard, which calls notifyDataSetChanged after the new
     * items are set.
     */
    override fun showFields(data: List<PickAddressListItem>) {
        adapter.items = data
        hideKeyboard()
        mainContent.visibility = View.VISIBLE
    }

    override fun hideKeyboard() {
        adapter.notifyDataSetChanged()
    }

    override fun showKeyboard() {
        // This swaps the two panes, while showFields only makes the main content visible again and
        // leaves createAddressContent as it is.
        createAddressContent.visibility = View.VISIBLE
        mainContent.visibility = View.GONE
    }

    fun getAddressForm(): AddressForm {
        // The selected country is kept in the country field's tag
        return AddressForm(regionEditText.text.toString(),
                cityEditText.text.toString(),
                countryEdiText.tag as? Country2,
                postCodeEditText.text.toString(),
                addressEditText.text.toString())
    }

    override fun useActionBar(): Boolean {
        return false
    }
}
