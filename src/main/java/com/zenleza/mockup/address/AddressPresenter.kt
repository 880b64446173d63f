/*
 * Drives the address list screen: it loads addresses from the item repository, keeps a cached copy
 * alongside an AddressListModel that turns them into rows, and pushes those rows to the view.
 * Results from the create and edit screens come back through ServiceLocator streams keyed 10007
 * and 10008, the same codes passed to the navigator. Each result triggers a reload of one address,
 * which is then appended or refreshed in place. In the card order and card reissue pick modes, the
 * profile's approval checks decide which addresses appear, and saving returns the picked address
 * to the caller. The cache goes into the saved-state bundle, so a restore can skip the full load.
 */
package com.zenleza.mockup.address

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.repository2.ItemRepository
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.verification2.DocumentChecks.isApproved
import com.zenleza.mockup.verification2.DocumentChecks.isApprovedFlagged
import io.reactivex.rxjava3.kotlin.addTo

class AddressPresenter(
    private val view: CardReissueView,
    private val interactor: ItemRepository,
    private val navigator: AddressNavigator,
    private val userRepository: ProfileSource,
    private val dataRepository: ServiceLocator,
) : BasePresenter(), EditAddressView {

    /**
     * Cached address list. Null means nothing has been loaded or restored yet, and onRestoreState
     * uses that to decide whether to fetch. It is kept in step with addressList on every add,
     * refresh and delete.
     */
    private var addresses: MutableList<AddressInfo>? = null

    private var addressList: AddressListModel = AddressListModel()

    /**
     * Does nothing when the cache is null or holds no address equal to the given one. Otherwise it
     * replaces the cached entry and the matching row, then shows the patched rows.
     */
    private fun updateAddressItem(address: AddressInfo) {
        val items: List<AddressesListItem> = this.addresses?.indexOf(address)?.let { index ->
            if (index >= 0) {
                addresses?.set(index, address)
                addressList.updateAddress(address)
            } else null
        } ?: return

        view.showPendingCards(items)
    }

    private fun displayAddresses(list: List<AddressInfo>) {
        when {
            navigateAction == NavigationAction.ACTION_PICK_ADDRESS_CARD_ORDER || navigateAction == NavigationAction.ACTION_PICK_ADDRESS_CARD_REISSUE -> {
                // A flagged-approved profile sees only verified addresses, and an approved one
                // sees both groups. A profile that passes neither check gets no list pushed in
                // these modes.
                if (userRepository.getProfile().isApprovedFlagged) {
                    view.showCardList(addressList.buildItems(list.filter { it.isVerified }, listOf()))
                } else if (userRepository.getProfile().isApproved) {
                    val verifiedAddresses = list.filter { it.isVerified }
                    val unverifiedAddresses = list.filter { !it.isVerified }
                    view.showCardList(addressList.buildItems(verifiedAddresses, unverifiedAddresses))
                }
            }

            else -> {
                val verifiedAddresses = list.filter { it.isVerified }
                val unverifiedAddresses = list.filter { !it.isVerified }
                view.showCardList(addressList.buildItems(verifiedAddresses, unverifiedAddresses))
            }
        }
    }

    /**
     * Fetches one address by id. With refreshInAdapter true it replaces the existing row; with
     * false it appends the address to both the cache and the model. showEmpty and hideEmpty
     * bracket the request on both outcomes, and the error dialog retries with the same arguments.
     */
    private fun loadAddress(id: Int, refreshInAdapter: Boolean) {
        view.showEmpty()
        interactor.getItemById(id).subscribeMaybe(onSuccess = {
            view.hideEmpty()
            when {
                refreshInAdapter -> updateAddressItem(it)
                else -> {
                    addresses?.add(it)
                    view.showApprovedCards(addressList.addAddress(it))
                }
            }
        }, onError = {
            view.hideEmpty()
            view.showDialog(it.message) { loadAddress(id, refreshInAdapter) }
        }).addTo(disposables)
    }

    private fun loadAddresses(needDisplayContent: Boolean) {
        if (needDisplayContent) {
            view.hideContent()
        }
        // On success the cache becomes a mutable copy, so later appends and deletes can change it.
        // On failure, if cached addresses exist only a snackbar is shown; with no cache, a message
        // appears whose retry calls this method again.
        interactor.items.subscribeMaybe(onSuccess = {
            addresses = it.toMutableList()
            view.showContent()
            displayAddresses(it)
        }, onError = {
            view.hideProgress()

            if (addresses.isNullOrEmpty().not()) {
                view.showSnackbar(it.message)
            } else {
                // Show error message if there is no data
                view.showMessage(it.message) { loadAddresses(needDisplayContent) }
            }
        }).addTo(disposables)
    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)

        // A newly created address is added, an edited one is refreshed in place
        bindToLifecycle(dataRepository.observe<Int>(10007).subscribe {
            loadAddress(it, refreshInAdapter = false)
        })
        bindToLifecycle(dataRepository.observe<Int>(10008).subscribe {
            loadAddress(it, refreshInAdapter = true)
        })
        // Restoring only fills an empty cache, so addresses this presenter already holds take
        // priority over the bundle. If both are absent, the full load below runs with the content
        // hidden.
        if (addresses == null) {
            addresses = AddressListBundle.restoreAddresses(bundle)
        }
        if (navigateAction == NavigationAction.ACTION_PICK_ADDRESS_CARD_ORDER || navigateAction == NavigationAction.ACTION_PICK_ADDRESS_CARD_REISSUE) {
            view.showError(StringResources.content_common_order_card_delivery_address)

            if (userRepository.getProfile().isApprovedFlagged) {
                view.showEmptyState()
            }
        }

        when (addresses) {
            null -> loadAddresses(true)
            else -> displayAddresses(addresses!!)
        }
    }

    override fun showAddressSaved(address: AddressInfo) {
        when (navigateAction) {
            // In pick modes the saved address goes back to the opener under argsCode and the
            // screen exits. Otherwise only unverified addresses open the edit screen, using code
            // 10008 so the edited result is refreshed in place; verified addresses do nothing.
            NavigationAction.ACTION_PICK_ADDRESS_CARD_ORDER, NavigationAction.ACTION_PICK_ADDRESS_CARD_REISSUE -> navigator.saveAddress(
                address,
                argsCode
            )
            else -> if (address.isVerified.not()) {
                navigator.editAddress(address, 10008)
            }
        }
    }

    override fun showAddressError(address: AddressInfo) {
        view.showEmpty()
        // The delete goes through the repository first, and the cache and rows change only after
        // it succeeds. A failed delete leaves the shown list untouched and reports the error in a
        // snackbar.
        interactor.deleteItem(address.addressId).subscribeMaybe(onSuccess = {
            view.hideEmpty()
            this.addresses?.remove(address)
            view.showAddressList(addressList.removeAddress(address))
        }, onError = {
            view.hideEmpty()
            view.showSnackbar(it.message)
        }).addTo(disposables)
    }

    override fun showProgress() {
        // Opens the create screen with code 10007; the subscription set up in onRestoreState
        // appends that result as a new row.
        navigator.createAddress(10007)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the cache, which may be null, so onRestoreState can display it without reloading.
        AddressListBundle.saveAddresses(outState, addresses)
    }

    /**
     * Reloads the whole list while leaving the current content visible.
     */
    override fun hideProgress() = loadAddresses(false)
}
