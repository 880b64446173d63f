/*
 * Drives an address-selection screen. On restore it listens for results from the address screens,
 * then shows cached list items, renders an already fetched list, or fetches one. The profile's
 * approval state decides whether adding is enabled and how the list is built. A submitted form is
 * validated, turned into a postal address and sent to the remote service, and the id it returns is
 * loaded, added to the list and posted on the default EventBus.
 */
package com.zenleza.mockup.address.select

import android.os.Bundle
import com.zenleza.mockup.account.address.PostalAddress
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.repository2.ItemRepository
import com.zenleza.mockup.repository2.RemoteService
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.format.AddressLineSplitter
import com.zenleza.mockup.format.CountryDetector
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.verification2.DocumentChecks.isApproved
import com.zenleza.mockup.verification2.DocumentChecks.isApprovedFlagged
import com.zenleza.mockup.payment.enrollment.address.AddressValidationError
import com.zenleza.mockup.payment.enrollment.address.form.AddressForm
import io.reactivex.rxjava3.kotlin.addTo
import org.greenrobot.eventbus.EventBus

internal class AddressSelectPresenter(
    private val view: AddressView,
    private val interactor: ItemRepository,
    private val createAddressinteractor: RemoteService,
    private val navigator: AddressNavigator,
    private val userRepository: ProfileSource,
    private val dataRepository: ServiceLocator
) : BasePresenter(), AddressPresenter {
    /**
     * Holds the built list items; if it already has any on restore, they are shown without a
     * reload.
     */
    private var addressSelector: AddressListBuilder = AddressListBuilder()
    /**
     * Null until loadAddresses succeeds, so a restore before then triggers a fetch.
     */
    private var addresses: List<AddressInfo>? = null


    override fun showLoading() {
        navigator.openAddressCreation(10024)
    }

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)
        // Results of the address screens: either the id of a created address or a chosen country
        val dataSubscription = dataRepository.provider<Any>(10007)
                .subscribe {
                    // An Int is loaded with isNew false, so it joins the list but is not posted;
                    // values that are neither Int nor Country2 are ignored.
                    if (it is Int) {
                        loadAddress(it, false)
                    } else if (it is Country2) {
                        view.showCountry(it)
                    }
                }
        bindToLifecycle(dataSubscription)
        // Fallback order is builder items, then the cached list, then a network fetch; the
        // add-button state is refreshed only in the last two cases.
        if (!addressSelector.getItems().isEmpty()) {
            view.showFields(addressSelector.getItems())
        } else {
            updateAddAddressVisibility()
            addresses?.let {
                renderAddresses(it)
            } ?: run {
                loadAddresses()
            }
        }
    }

    override fun showAddress(address: AddressInfo) {
        view.showProgressDialog()
        // The progress dialog is left showing here; the posted address goes to whatever EventBus
        // subscriber is registered.
        EventBus.getDefault().post(address)
    }

    override fun showErrors(viewModel: AddressForm) {
        // validateAddress returns true when any field failed, so only a fully valid form is saved.
        val hasValidationErrors = validateAddress(viewModel)
        if (hasValidationErrors) return
        saveAddress(viewModel)
    }

    override fun onSave() {
        navigator.openUnverifiedAddressCreation(10007)
    }

    /**
     * Every field is checked instead of stopping at the first failure, so the view gets one error
     * per problem; for example, an empty city and postcode report EMPTY_CITY and then
     * EMPTY_POSTCODE, and the method returns true.
     */
    private fun validateAddress(address: AddressForm): Boolean {
        var hasErrors = false
        if (TextValidator.instance.isEmpty(address.region)) {
            view.showValidationError(AddressValidationError.EMPTY_REGION)
            hasErrors = true
        }
        if (TextValidator.instance.isEmpty(address.city)) {
            view.showValidationError(AddressValidationError.EMPTY_CITY)
            hasErrors = true
        }
        if (TextValidator.instance.isEmpty(address.postcode)) {
            view.showValidationError(AddressValidationError.EMPTY_POSTCODE)
            hasErrors = true
        }
        if (TextValidator.instance.isEmpty(address.address)) {
            view.showValidationError(AddressValidationError.EMPTY_ADDRESS)
            hasErrors = true
        }
        address.location ?: run {
            view.showValidationError(AddressValidationError.EMPTY_COUNTRY)
            hasErrors = true
        }
        return hasErrors
    }

    private fun renderAddresses(currencyAddresses: List<AddressInfo>) {
        // Approved or approved-flagged profiles always get the list, even an empty one, built with
        // true; other profiles with no addresses get the keyboard and the detected country
        // instead.
        if (userRepository.profile.let { it.isApproved || it.isApprovedFlagged }) {
            addressSelector.buildItems(currencyAddresses, true)
            view.showFields(addressSelector.getItems())
        } else {
            if (currencyAddresses.isEmpty()) {
                view.showKeyboard()
                view.showCountry(CountryDetector.instance.getCountry2())
            } else {
                addressSelector.buildItems(currencyAddresses, false)
                view.showFields(addressSelector.getItems())
            }
        }
    }

    private fun saveAddress(viewModel: AddressForm) {
        view.showProgressDialog()
        // The !! assertions depend on validateAddress having already rejected a form whose
        // location is missing; indexing 0 to 2 needs the splitter to return at least three lines.
        val lines = AddressLineSplitter.splitAddress(viewModel.address!!)
        val addressBuilder = PostalAddress.Builder()
        with(addressBuilder) {
            setAddressLine1(lines[0])
            setAddressLine2(lines[1])
            setAddressLine3(lines[2])
            setCity(viewModel.city)
            setPostalCode(viewModel.postcode)
            setCountryIsoCode(viewModel.location!!.numericCode)
            setCounty(viewModel.region)
        }
        val address = addressBuilder.build()

        // The success value is used as an address id and reloaded with isNew true; on error, the
        // dialog is hidden and the message is shown.
        val verifySubscription = subscribeMaybe(
            createAddressinteractor.countMatches(address),
            onSuccess = {
                loadAddress(it, true)
            },
            onError = {
                view.hideProgressDialog()
                view.showSnackbar(it.message)
            })
        bindToLifecycle(verifySubscription)
    }

    private fun loadAddress(addressId: Int, isNew: Boolean) {
        // doFinally hides the dialog on success, error or disposal, and the retry action in the
        // error dialog repeats the call with the same arguments.
        val addressDataSubscription = subscribeMaybe(
            interactor.getItemById(addressId)
                .doOnSubscribe { view.showProgressDialog() }
                .doFinally { view.hideProgressDialog() },
            onSuccess = {
                addressSelector.addAddress(it)
                view.hideKeyboard()
                if (isNew) {
                    showAddress(it)
                }
            },
            onError = { view.showDialog(it.message) { loadAddress(addressId, isNew) } }
        )
        addressDataSubscription.addTo(lifecycleDisposables)
    }

    private fun loadAddresses() {
        // The list is cached before rendering so that a later restore can skip this fetch.
        val addressDataSubscription = subscribeMaybe(
            interactor.getItems()
                .doOnSubscribe { view.showProgress() }
                .doFinally { view.hideProgress() },
            onSuccess = {
                addresses = it
                renderAddresses(it)
            },
            onError = { view.showDialog(it.message) { loadAddresses() } }
        )
        addressDataSubscription.addTo(lifecycleDisposables)
    }

    private fun updateAddAddressVisibility() {
        // Adding is enabled only when the profile is neither approved nor approved-flagged, the
        // inverse of the test in renderAddresses.
        val canAddAddress = !userRepository.profile.let { it.isApproved || it.isApprovedFlagged }
        view.setSaveEnabled(canAddAddress)
    }
}
