/*
 * A fragment screen for entering an address: it binds country, region, city, postcode and
 * free-text address fields plus a documents list, and hands user actions to a presenter. Views are
 * looked up in onViewCreated, so the lateinit fields must be bound before any other callback
 * touches them. The toolbar's done item checks that no text field shows an error, hides the
 * keyboard and passes the read form to presenter.showAddress. The presenter drives the screen back
 * through the AddressEditView overrides. showCardDetails stores the chosen country in the country
 * field's tag, which readForm later casts back.
 */
package com.zenleza.mockup.address2

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.Country2 as Country
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.document2.DocumentModel
import com.zenleza.mockup.moreprofile.R
import com.zenleza.mockup.payment.enrollment.address.form.AddressForm
import com.zenleza.mockup.payment.enrollment.address.AddressValidationError
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.DocumentsView
import com.zenleza.mockup.widget.edittext.CountryEditText
import com.google.android.material.textfield.TextInputLayout

class AddressFragment : BaseScreen(), AddressEditView {

	/**
	 * Must be assigned from outside before any listener fires, otherwise reading it throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var presenter: AddressPickerView

	private lateinit var addressToolbar: Toolbar
	private lateinit var countryEditText: CountryEditText
	private lateinit var regionEditText: CountryEditText
	private lateinit var cityEditText: CountryEditText
	private lateinit var postCodeEditText: CountryEditText
	private lateinit var addressEditText: CountryEditText
	private lateinit var russianHintView: View
	private lateinit var documentsView: DocumentsView
	private lateinit var addDocumentView: RelativeLayout
	private lateinit var verificationContainer: View
	private lateinit var regionInputLayout: TextInputLayout
	private lateinit var cityInputLayout: TextInputLayout
	private lateinit var postCodeInputLayout: BaseTextInputLayout
	private lateinit var addressInputLayout: TextInputLayout

	val hasBackNavigation: Boolean
		get() = true


	override fun showSuggestions(documents: List<DocumentModel>) {
		documentsView.addDocuments(documents)
	}

	/**
	 * Makes the country field untypable (no focus, TYPE_NULL) so a tap only reaches the click
	 * listener and calls presenter.showLoading instead of opening a keyboard.
	 */
	override fun onRestoreState(savedInstanceState: Bundle?) {
		super.onRestoreState(savedInstanceState)
		countryEditText.isFocusableInTouchMode = false
		countryEditText.isFocusable = false
		countryEditText.inputType = InputType.TYPE_NULL
		countryEditText.setOnClickListener { presenter.showLoading() }
	}

	override fun clearForm() {
		verificationContainer.visibility = View.GONE
	}

	override fun onMenuItemSelected(item: MenuItem): Boolean {
		// While loading, the tap is consumed and ignored, so repeated taps cannot submit the form
		// a second time.
		if (isLoading2()) {
			return true
		}

		// Only the four text fields are checked; the country field is not. The method returns true
		// whether or not the form was submitted.
		if (!regionEditText.hasError() && !cityEditText.hasError() && !postCodeEditText.hasError() && !addressEditText.hasError()) {
			DeviceUtils.hideKeyboard(uiContext.activity)
			presenter.showAddress(readForm())
		}

		return true
	}

	override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
		inflateMenu(inflater, menu, R.menu.common_done_ifroom_visible)
	}

	/**
	 * Turns all four text fields read-only (disabled, unfocusable, TYPE_NULL). The country field
	 * is only disabled here, because onRestoreState already removed its focus and input type.
	 */
	override fun focusFirstField() {
		cityEditText.isEnabled = false
		cityEditText.isFocusableInTouchMode = false
		cityEditText.isFocusable = false
		cityEditText.inputType = InputType.TYPE_NULL

		regionEditText.isEnabled = false
		regionEditText.isFocusableInTouchMode = false
		regionEditText.isFocusable = false
		regionEditText.inputType = InputType.TYPE_NULL

		postCodeEditText.isEnabled = false
		postCodeEditText.isFocusableInTouchMode = false
		postCodeEditText.isFocusable = false
		postCodeEditText.inputType = InputType.TYPE_NULL

		addressEditText.isEnabled = false
		addressEditText.isFocusableInTouchMode = false
		addressEditText.isFocusable = false
		addressEditText.inputType = InputType.TYPE_NULL

		countryEditText.isEnabled = false
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.moreprofile_fragment_create_address, container, false)
	}

	/**
	 * Region receives the county, and the address field receives address.toString(), so its text
	 * depends on AddressInfo's toString output.
	 */
	override fun showFieldError(address: AddressInfo) {
		cityEditText.setText(address.city)
		regionEditText.setText(address.county)
		postCodeEditText.setText(address.postalCode)
		addressEditText.setText(address.toString())
	}


	/**
	 * The message is shown as the toolbar title rather than as an error on any field.
	 */
	override fun showErrorResource(resId: Int) {
		addressToolbar.title = ResourceUtils.getString(resId)
	}

	override fun showCity(message: String?) {
		hideEmpty()
		showSnackbar(message)
	}

	override fun readForm(): AddressForm {
		val region = regionEditText.text.toString()
		val city = cityEditText.text.toString()
		// The selected country is kept in the country field's tag
		val country = countryEditText.tag as Country
		val postcode = postCodeEditText.text.toString()
		val address = addressEditText.text.toString()
		return AddressForm(region, city, country, postcode, address)
	}

	/**
	 * stateView is nullable; when it is null, no error appears and the retry callback is never
	 * attached.
	 */
	override fun showDialog(message: String?, retry: () -> Unit) {
		hideEmpty()
		stateView?.apply {
			showError(message)
			setOnRetryListener(retry)
		}

	}

	/**
	 * Region, city and address get the country, but postcode does not. For example, passing
	 * Country.CountryRU makes the Russian hint visible, while any other country hides it.
	 */
	override fun showCardDetails(country: Country) {
		regionEditText.setCountry(country)
		cityEditText.setCountry(country)
		addressEditText.setCountry(country)
		if (country == Country.CountryRU) {
			russianHintView.visibility = View.VISIBLE
		} else {
			russianHintView.visibility = View.GONE
		}
		countryEditText.setText(country.nameResId)
		// The tag is set last, and readForm relies on it to recover the selection.
		countryEditText.tag = country
	}

	override fun getSelectedAddresses(): List<DocumentModel> {
		return documentsView.documents
	}

	override fun addAddress(address: DocumentModel) {
		documentsView.updateDocument(address)
	}

	override fun showAddresses(list: List<DocumentModel>) {
		// Copies the list into a new mutable list before handing it to documentsView.
		documentsView.setData(list.toMutableList())
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		addressToolbar = view.findViewById(R.id.toolbar)
		setWindowFlag(false)
		addressToolbar.applyTopInsetAsPadding()
		addressToolbar.inflateToolbarMenu(R.menu.common_done_ifroom_visible)
		// Routes toolbar clicks through the same method the options menu uses, so both paths share
		// the loading and error checks.
		addressToolbar.setOnMenuItemClickListener { item -> onMenuItemSelected(item) }

		addressToolbar.setNavigationIcon(R.drawable.ic_back_white)
		// The safe call does nothing when the fragment has no activity.
		addressToolbar.setNavigationOnClickListener { uiContext.activity?.onBackPressed() }

		countryEditText = view.findViewById(R.id.citizenship)
		regionEditText = view.findViewById(R.id.region_edittext)
		cityEditText = view.findViewById(R.id.city_edittext)
		postCodeEditText = view.findViewById(R.id.postcode_edittext)
		addressEditText = view.findViewById(R.id.address_edittext)
		russianHintView = view.findViewById(R.id.russian_address_warning)

		documentsView = view.findViewById(R.id.documentsView)
		addDocumentView = view.findViewById(R.id.add_doc_container)

		verificationContainer = view.findViewById(R.id.verificationContainer)

		val citizenshipInputLayout: TextInputLayout = view.findViewById(R.id.citizenship_input_layout)
		regionInputLayout = view.findViewById(R.id.region_input_layout)
		cityInputLayout = view.findViewById(R.id.city_input_layout)
		postCodeInputLayout = view.findViewById(R.id.postcode_input_layout)
		addressInputLayout = view.findViewById(R.id.address_input_layout)

		// Tapping the add-document container asks the presenter for showEmpty.
		addDocumentView.setOnClickListener { presenter.showEmpty() }
	}

	/**
	 * Resets all four layouts together. Errors set by showValidationError stay until this is
	 * called, because that method only ever sets one field.
	 */
	override fun clearErrors() {
		regionInputLayout.error = null
		cityInputLayout.error = null
		postCodeInputLayout.error = null
		addressInputLayout.error = null
	}

	/**
	 * Each call sets one layout's error: empty checks use the common "empty" string, and an
	 * invalid postcode uses the "data incorrect" string. Any other error value is ignored.
	 */
	override fun showValidationError(error: AddressValidationError) {
		when (error) {
			AddressValidationError.EMPTY_CITY -> cityInputLayout.error = ResourceUtils.getString(R.string.error_edittext_common_empty)
			AddressValidationError.INVALID_POSTCODE -> postCodeInputLayout.error = ResourceUtils.getString(R.string.error_edittext_common_data_incorrect)
			AddressValidationError.EMPTY_ADDRESS -> addressInputLayout.error = ResourceUtils.getString(R.string.error_edittext_common_empty)
			AddressValidationError.EMPTY_POSTCODE -> postCodeInputLayout.error = ResourceUtils.getString(R.string.error_edittext_common_empty)
			AddressValidationError.EMPTY_REGION -> regionInputLayout.error = ResourceUtils.getString(R.string.error_edittext_common_empty)
			else -> Unit
		}
	}

	/**
	 * Always returns true, whatever the state of the form.
	 */
	override fun onBackPressed(): Boolean {
		return true
	}
}
