/*
 * Runs the linking screen's logic: it remembers the chosen operator, sends the link request and
 * routes the result. Operator picks from the fragment and operator values pushed through
 * ServiceLocator both go through selectOperator, which updates operatorType and emits
 * OperatorChanged. A PhoneEntered action builds an AccountLinkRequest with that operator. On
 * success, the phone and the returned data are stored in a new scope before the confirmation
 * screen opens on contentRouter. Any linked-account refresh closes the screen through router.
 */
package com.zenleza.mockup.transfer.freelancer.mobile.linking

import com.zenleza.mockup.linkedaccount.AccountLinkRequest
import com.zenleza.mockup.linkedaccount.DataWrapper
import com.zenleza.mockup.transfer.freelancer.mobile.MobileOperator as MobileOperatorType
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.linking.state.RefreshState
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.zenleza.mockup.transfer.freelancer.mobile.MobileOperator
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

internal class MobileLinkingViewModel(
        private val router: Router,
        private val contentRouter: Router,
        private val screenFactory: ScreenFactory,
        private val interactor: ListRequests,
        dataRepository: ServiceLocator
) : UpdatesViewModel<LinkingAction, LinkingUpdate>() {

    /**
     * Sent as the operator type name in every link request; stays UNKNOWN until an operator is
     * picked through OperatorSelected or arrives from the data provider.
     */
    private var operatorType: MobileOperatorType = MobileOperatorType.UNKNOWN

    /**
     * phone may be null; the request still goes out with it, and a null phone is not stored in the
     * scope.
     */
    private fun linkPhone(phone: String?) {
        val request = interactor.fetchTransferResult(
                AccountLinkRequest(
                        PaymentMethod.MOBILE_PHONE,
                        AccountLinkRequest.AdditionalData.MobileAdditionalData(
                                phone,
                                mobileOperator = operatorType.name
                        )
                )
        ).doProgressDialogOnLifecycle()

        // The subscription is bound to the view model's lifecycle. Success opens the confirmation
        // screen, and failure shows the error's message.
        bindToLifecycle(
                request.subscribeMaybe(
                        { wrapper ->
                            val contentScope = createScope {
                                // Keys are Gson TypeToken type strings, so the confirmation screen
                                // must read values back with the same type-based keys. A null
                                // phone or a null wrapper.data is skipped.
                                phone?.let { setValue(object : TypeToken<String>() {}.toString(), it) }
                                wrapper.data?.let { setValue(object : TypeToken<DataWrapper.ServiceData>() {}.toString(), it) }
                            }
                            // Only the scope id travels in the bundle; the phone and service data
                            // stay in the scope.
                            contentRouter.navigateTo(screenFactory.getScreen(ScreenType.PHONE_LINKING_CONFIRMATION, contentScope.id.toBundle()))
                        },
                        { showMessage(it.message) }
                )
        )
    }

    private fun selectOperator(operator: MobileOperator) {
        // Example: picking BEELINE stores the constant that getEnum returns for BEELINE.value, and
        // the next linkPhone sends that constant's name.
        operatorType = MobileOperatorType.getEnum(operator.value)
        // Emitted for both user picks and provider pushes, so the field shown always matches the
        // operator that will be sent.
        showState(LinkingUpdate.OperatorChanged(operator))
    }

    init {
        // Updates both the view and operatorType.
        val operatorChanges = dataRepository
                .provider<MobileOperator>(10028)
                .subscribe {
                    selectOperator(it)
                }
        bindToLifecycle(operatorChanges)

        val bindChanges = dataRepository
                .provider<RefreshState>(ServiceLocator.DataKey.linkedAccountKey())
                .subscribe {
                    // Any RefreshState on the linked-account key closes this screen, whatever its
                    // value.
                    router.exit()
                }
        bindToLifecycle(bindChanges)
    }

    /**
     * Each action type maps to exactly one private handler, and nothing else happens here.
     */
    override fun handleAction(action: LinkingAction) {
        when (action) {
            is LinkingAction.PhoneEntered -> {
                linkPhone(action.phone)
            }
            is LinkingAction.OperatorSelected -> {
                selectOperator(action.type)
            }
        }
    }
}
