/*
 * Picks, for a navigation action, which AsyncMapper implementation to build. createHandler only
 * delegates to resolveHandler. resolveHandler groups the actions by flow: card-unload recharges,
 * transfers, external-card recharges, card-load results, the transfer-to-card result, Yandex
 * recharges and external card orders. Each group gets its own mapper type. Every call builds a new
 * mapper, so callers share no mapper state through this class. Any action outside these groups
 * fails instead of returning a default.
 */
package com.zenleza.mockup.modules.payments.common.status;

import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper;
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.CardOrderStatusRequest;
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.CheckInvoiceStatusInteractor;
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.OrderStatusRequest;
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.PaymentDetailsRequest;
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.PaymentResultRequest;
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.PaymentStatusRequest;
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.UserSyncRequest;
import com.zenleza.mockup.navigation.action.NavigationAction;

import kotlin.NotImplementedError;

public final class PaymentStatusFactory {
    /**
     * The return type is the raw AsyncMapper. Callers therefore lose the wildcard type arguments
     * that resolveHandler declares and work with unchecked types.
     */
    public static final AsyncMapper createHandler(NavigationAction screen) {
        return resolveHandler(screen);
    }

    /**
     * A null action throws NullPointerException at the switch, before any case is tried.
     */
    private static final AsyncMapper<? extends Object, ? extends Object> resolveHandler(NavigationAction navigateAction) {

        AsyncMapper mapper;

        // Payments
        switch (navigateAction) {
            case RECHARGE_BY_CARD_UNLOAD_FROM_HOME:
            case RECHARGE_BY_CARD_UNLOAD_FROM_RECHARGE_LIST_TAB:
            case RECHARGE_BY_CARD_UNLOAD_FROM_CARD_DETAIL:
            case RECHARGE_BY_CARD_UNLOAD_FROM_SECTION:
                // Only this branch pulls a dependency. ProfileSource is resolved from
                // DependencyLocator at call time, with both remaining arguments null, so the
                // locator has to be ready before these actions reach the factory.
                mapper = new UserSyncRequest(DependencyLocator.resolve(ProfileSource.class, null, null));
                break;
            case TRANSFER_TO_BANK_ACCOUNT_FROM_TRANSFER_LIST_TAB:
            case TRANSFER_TO_QIWI_FROM_TRANSFER_LIST_TAB:
            case TRANSFER_TO_YANDEX_FROM_TRANSFER_LIST_TAB:
            case TRANSFER_TO_MOBILE_PHONE_FROM_TRANSFER_LIST_TAB:
            case TRANSFER_TO_VK_FROM_TRANSFER_LIST_TAB:
            case TRANSFER_TO_CONTACT_FROM_TRANSFER_LIST_TAB:
            case TRANSFER_TO_ANY_WEB_MONEY_FROM_TRANSFER_LIST_TAB:
            case TRANSFER_TO_EXTERNAL_CARD_FROM_TRANSFER_LIST_TAB:
            case TRANSFER_TO_BANK_ACCOUNT_FROM_SECTION:
            case TRANSFER_TO_QIWI_FROM_SECTION:
            case TRANSFER_TO_YANDEX_FROM_SECTION:
            case TRANSFER_TO_MOBILE_PHONE_FROM_SECTION:
            case TRANSFER_TO_VK_FROM_SECTION:
            case TRANSFER_TO_CONTACT_FROM_SECTION:
            case TRANSFER_TO_ANY_WEB_MONEY_FROM_SECTION:
            case TRANSFER_TO_EXTERNAL_CARD_FROM_SECTION:
                // All sixteen transfer actions, whether started from the transfer list tab or from
                // a section, share this one mapper type regardless of destination.
                mapper = new PaymentDetailsRequest();
                break;
            case RECHARGE_BY_EXT_CARD_FROM_RECHARGE_LIST_TAB:
            case RECHARGE_BY_EXT_CARD_FROM_SECTION:
            case RECHARGE_BY_EXT_CARD_FROM_HOME:
                mapper = new PaymentResultRequest();
                break;
            case RESULT_CARD_LOAD_TRANSFER_FROM_TRANSFER_LIST_TAB:
            case RESULT_CARD_LOAD_SECTION:
            case RESULT_CARD_LOAD_CARD_DETAIL:
                mapper = new PaymentStatusRequest();
                break;
            case RESULT_TRANSFER_TO_CARD:
                mapper = new CheckInvoiceStatusInteractor();
                break;
            case RECHARGE_BY_YANDEX_FROM_RECHARGE_LIST_TAB:
            case RECHARGE_BY_YANDEX_FROM_SECTION:
                mapper = new OrderStatusRequest();
                break;
            case RESULT_CARD_ORDER_EXT_SYSTEM:
                mapper = new CardOrderStatusRequest();
                break;
            default:
                // Actions with no case land here, including any constant added to NavigationAction
                // later. Kotlin's NotImplementedError is an Error, not an Exception, so a catch of
                // Exception around createHandler will not stop it. The message includes the
                // action's getAction value.
                throw new NotImplementedError("navigateAction = " + navigateAction.getAction());
        }

        return mapper;
    }
}
