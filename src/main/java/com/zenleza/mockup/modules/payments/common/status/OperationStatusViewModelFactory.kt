/*
 * Turns the navigation action stored in a screen's scope into the matching operation-status view
 * model. createViewModel reads the action, asks PaymentStatusFactory for a handler built for that
 * same action, then picks a view model class and casts the handler to the interactor type that
 * class takes. Some branches also pull dependencies from DependencyLocator or parameters from the
 * scope or the argument bundle. The scope must already hold the action under the
 * OperationTypeKeyToken key.
 */
package com.zenleza.mockup.modules.payments.common.status

import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.InvoiceInfoState
import com.zenleza.mockup.core.domain.model.common.OperationRef as OperationGuid
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.antifraud.PaymentResponse as PaymentList
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.model.transfer.UploadStatus as OperationStatus
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper as StatusInteractor
import com.zenleza.mockup.modules.payments.common.status.viewmodels.CardLoadOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.CardOrderInvoiceOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.CardUnloadOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.CheckOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.FromYandexOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.ToBankOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.ToCardOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.ToFriendOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.ToMobileOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.ToQiwiOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.ToVkOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.ToWmOperationStatusViewModel
import com.zenleza.mockup.modules.payments.common.status.viewmodels.ToYandexOperationStatusViewModel
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation.action.NavigationAction.*
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class OperationStatusViewModelFactory(private val router: Router) {

    // Scope values are keyed by the type string of these tokens
    class OperationTypeKeyToken : TypeToken<NavigationAction>()
    /**
     * GuidInfoToken and InvoiceInfoToken share the type argument OperationParams, so their
     * toString gives the same type string and both read the same scope entry.
     */
    class GuidInfoToken : TypeToken<OperationParams>()
    class InvoiceInfoToken : TypeToken<OperationParams>()

    /**
     * Only the RESULT_CARD_ORDER_EXT_SYSTEM branch reads args; the other branches draw their
     * inputs from the scope or DependencyLocator.
     */
    fun createViewModel(args: Bundle?, scope: Scope): OperationStatusViewModel<*, *> {
        /**
         * Fails with IllegalArgumentException when the scope holds no action, before any handler
         * is built.
         */
        val navigationAction = requireNotNull(scope.getValue<NavigationAction>(OperationTypeKeyToken().toString()))
        /**
         * The handler comes from the same action as the when below, so each branch's cast assumes
         * the interactor shape that branch expects; generic arguments are erased, so only the
         * StatusInteractor class itself is checked at the cast.
         */
        val handler = PaymentStatusFactory.createHandler(navigationAction)
        /**
         * Each list-tab and section pair maps to one view model, so the entry point does not
         * change the screen: TRANSFER_TO_QIWI_FROM_SECTION and
         * TRANSFER_TO_QIWI_FROM_TRANSFER_LIST_TAB both yield ToQiwiOperationStatusViewModel. Any
         * unlisted action ends in NotImplementedError carrying its action field.
         */
        return when (navigationAction) {
            TRANSFER_TO_ANY_WEB_MONEY_FROM_TRANSFER_LIST_TAB, TRANSFER_TO_ANY_WEB_MONEY_FROM_SECTION -> {
                // The transfer branches from here down to ToVk take a String-keyed interactor
                // producing PaymentList.
                ToWmOperationStatusViewModel(handler as StatusInteractor<String, PaymentList>, router, scope)
            }
            TRANSFER_TO_EXTERNAL_CARD_FROM_TRANSFER_LIST_TAB, TRANSFER_TO_EXTERNAL_CARD_FROM_SECTION -> {
                ToCardOperationStatusViewModel(handler as StatusInteractor<String, PaymentList>, router, scope)
            }
            TRANSFER_TO_QIWI_FROM_TRANSFER_LIST_TAB, TRANSFER_TO_QIWI_FROM_SECTION -> {
                ToQiwiOperationStatusViewModel(handler as StatusInteractor<String, PaymentList>, router, scope)
            }
            TRANSFER_TO_YANDEX_FROM_SECTION, TRANSFER_TO_YANDEX_FROM_TRANSFER_LIST_TAB -> {
                ToYandexOperationStatusViewModel(handler as StatusInteractor<String, PaymentList>, router, scope)
            }
            TRANSFER_TO_BANK_ACCOUNT_FROM_SECTION, TRANSFER_TO_BANK_ACCOUNT_FROM_TRANSFER_LIST_TAB -> {
                ToBankOperationStatusViewModel(handler as StatusInteractor<String, PaymentList>, router, scope)
            }
            TRANSFER_TO_MOBILE_PHONE_FROM_SECTION, TRANSFER_TO_MOBILE_PHONE_FROM_TRANSFER_LIST_TAB -> {
                ToMobileOperationStatusViewModel(handler as StatusInteractor<String, PaymentList>, router, scope)
            }
            TRANSFER_TO_CONTACT_FROM_TRANSFER_LIST_TAB, TRANSFER_TO_CONTACT_FROM_SECTION -> {
                // Among the transfer branches, only the contact one adds an AnalyticsTracker.
                ToFriendOperationStatusViewModel(
                        DependencyLocator.resolve(AnalyticsTracker::class.java, null, null),
                        handler as StatusInteractor<String, PaymentList>,
                        router,
                        scope
                )
            }
            TRANSFER_TO_VK_FROM_TRANSFER_LIST_TAB, TRANSFER_TO_VK_FROM_SECTION -> {
                ToVkOperationStatusViewModel(handler as StatusInteractor<String, PaymentList>, router, scope)
            }
            // Three card-load result actions share one view model working on OperationGuid keys
            // and OperationStatus results.
            RESULT_CARD_LOAD_SECTION, RESULT_CARD_LOAD_CARD_DETAIL, RESULT_CARD_LOAD_TRANSFER_FROM_TRANSFER_LIST_TAB -> {
                CardLoadOperationStatusViewModel(
                        handler as StatusInteractor<OperationGuid, OperationStatus>,
                        router,
                        scope.getValue<OperationParams>(GuidInfoToken().toString()),
                        DependencyLocator.resolve(LifecycleTracker::class.java, null, null),
                        scope,
                        DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                )
            }
            RESULT_CARD_ORDER_EXT_SYSTEM -> {
                CardOrderInvoiceOperationStatusViewModel(
                        handler as StatusInteractor<OperationGuid, OperationStatus>,
                        router,
                        OperationParams.fromBundle(args),
                        scope,
                        DependencyLocator.resolve(AnalyticsTracker::class.java, null, null),
                        DependencyLocator.resolve(LifecycleTracker::class.java, null, null))
            }
            // The four card-unload entry points share a view model whose interactor takes Unit and
            // yields a User.
            RECHARGE_BY_CARD_UNLOAD_FROM_RECHARGE_LIST_TAB, RECHARGE_BY_CARD_UNLOAD_FROM_HOME,
            RECHARGE_BY_CARD_UNLOAD_FROM_CARD_DETAIL, RECHARGE_BY_CARD_UNLOAD_FROM_SECTION -> {
                CardUnloadOperationStatusViewModel(
                        DependencyLocator.resolve(ProfileSource::class.java, null, null),
                        handler as StatusInteractor<Unit, User>,
                        router,
                        scope,
                        DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                )
            }
            RECHARGE_BY_EXT_CARD_FROM_SECTION, RECHARGE_BY_EXT_CARD_FROM_RECHARGE_LIST_TAB,
            RECHARGE_BY_EXT_CARD_FROM_HOME -> {
                CheckOperationStatusViewModel(
                        handler as StatusInteractor<OperationGuid, OperationStatus>,
                        router,
                        scope,
                        requireNotNull(scope.getValue<OperationParams>(InvoiceInfoToken().toString())),
                        DependencyLocator.resolve(LifecycleTracker::class.java, null, null)
                )
            }
            RECHARGE_BY_YANDEX_FROM_RECHARGE_LIST_TAB, RECHARGE_BY_YANDEX_FROM_SECTION -> {
                // The only branch whose interactor is keyed by Int and yields InvoiceInfoState.
                FromYandexOperationStatusViewModel(handler as StatusInteractor<Int, InvoiceInfoState>, router, scope)
            }
            else -> throw NotImplementedError("navigateAction = ${navigationAction.action}")
        }
    }
}
