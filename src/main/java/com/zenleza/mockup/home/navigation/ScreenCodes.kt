/*
 * Turns a requested NavigationAction into an integer screen code for the home flow. getScreenCode
 * first picks a base code from where the action started: section actions give 5, card-detail ones
 * 3, transfer-list-tab transfers 9, RESET_OLD_PHONE_NUMBER 8, and everything else, including null,
 * 1. If a result was received and the action is in the set checked by isTransferOrRechargeAction,
 * the base code is replaced by its result variant. The two lists are kept apart, so each action
 * has to be checked in both to predict its code.
 */
package com.zenleza.mockup.home.navigation

import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation.action.NavigationAction.*

class ScreenCodes {
    companion object {

        /**
         * Returns true only for the listed actions. Null and every unlisted action give false,
         * which keeps getScreenCode on its base code.
         */
        private fun isTransferOrRechargeAction(action: NavigationAction?): Boolean {
            return when (action) {
                RESULT_CARD_LOAD_TRANSFER_FROM_TRANSFER_LIST_TAB,
                RESULT_CARD_LOAD_SECTION,
                RESULT_CARD_LOAD_CARD_DETAIL,
                TRANSFER_TO_YANDEX_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_QIWI_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_QIWI_FROM_SECTION,
                TRANSFER_TO_MOBILE_PHONE_FROM_SECTION,
                TRANSFER_TO_MOBILE_PHONE_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_VK_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_VK_FROM_SECTION,
                TRANSFER_TO_ANY_WEB_MONEY_FROM_SECTION,
                TRANSFER_TO_ANY_WEB_MONEY_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_EXTERNAL_CARD_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_EXTERNAL_CARD_FROM_SECTION,
                TRANSFER_TO_CONTACT_FROM_SECTION,
                TRANSFER_TO_CONTACT_FROM_TRANSFER_LIST_TAB,
                CURRENCY_EXCHANGE_FROM_TRANSFER_LIST_SECTION,
                TRANSFER_TO_BANK_ACCOUNT_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_BANK_ACCOUNT_FROM_SECTION,
                CURRENCY_EXCHANGE_DRAG_AND_DROP,
                CURRENCY_EXCHANGE_FROM_TRANSFER_LIST_TAB,
                CURRENCY_EXCHANGE_FROM_SECTION,
                RECHARGE_BY_CARD_UNLOAD_FROM_SECTION,
                RECHARGE_BY_CARD_UNLOAD_FROM_RECHARGE_LIST_TAB,
                RECHARGE_BY_CARD_UNLOAD_FROM_CARD_DETAIL,
                RECHARGE_BY_CARD_UNLOAD_FROM_HOME,
                RECHARGE_BY_EXT_CARD_FROM_SECTION,
                RECHARGE_BY_EXT_CARD_FROM_HOME,
                RECHARGE_BY_EXT_CARD_FROM_RECHARGE_LIST_TAB,
                RECHARGE_BY_YANDEX_FROM_SECTION,
                RECHARGE_BY_YANDEX_FROM_RECHARGE_LIST_TAB -> true
                else -> false

            }

        }

        /**
         * For example, TRANSFER_TO_VK_FROM_SECTION gets base 5 and, with someResultWasReceived
         * true, returns 6. CURRENCY_EXCHANGE_DRAG_AND_DROP is not listed in the first match, so it
         * gets base 1 and becomes 2 once a result arrives.
         */
        fun getScreenCode(requestedAction: NavigationAction?, someResultWasReceived: Boolean): Int {
            val touchScreenCode = when (requestedAction) {
                RECHARGE_BY_EXT_CARD_FROM_SECTION,
                RECHARGE_BY_YANDEX_FROM_SECTION,
                CURRENCY_EXCHANGE_FROM_SECTION,
                TRANSFER_TO_QIWI_FROM_SECTION,
                TRANSFER_TO_YANDEX_FROM_SECTION,
                TRANSFER_TO_MOBILE_PHONE_FROM_SECTION,
                TRANSFER_TO_VK_FROM_SECTION,
                TRANSFER_TO_BANK_ACCOUNT_FROM_SECTION,
                TRANSFER_TO_ANY_WEB_MONEY_FROM_SECTION,
                TRANSFER_TO_EXTERNAL_CARD_FROM_SECTION,
                TRANSFER_TO_CONTACT_FROM_SECTION,
                RECHARGE_BY_CARD_UNLOAD_FROM_SECTION,
                CURRENCY_EXCHANGE_FROM_TRANSFER_LIST_SECTION,
                RESULT_CARD_LOAD_SECTION -> 5

                RESULT_CARD_LOAD_CARD_DETAIL,
                RECHARGE_BY_CARD_UNLOAD_FROM_CARD_DETAIL -> 3

                TRANSFER_TO_EXTERNAL_CARD_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_VK_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_MOBILE_PHONE_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_ANY_WEB_MONEY_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_QIWI_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_YANDEX_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_BANK_ACCOUNT_FROM_TRANSFER_LIST_TAB,
                TRANSFER_TO_CONTACT_FROM_TRANSFER_LIST_TAB -> 9

                // RESET_OLD_PHONE_NUMBER is not in the transfer-or-recharge set, so 8 is returned
                // whether or not a result was received.
                RESET_OLD_PHONE_NUMBER -> 8
                else -> 1
            }

            // With a received result, each screen switches to its result variant
            if (isTransferOrRechargeAction(requestedAction) && someResultWasReceived) {
                // Apart from 9, 5 and 3, base 1 is the only value that can reach this point, so
                // the else branch maps it to 2. RECHARGE_BY_EXT_CARD_FROM_HOME is one such case.
                return when (touchScreenCode) {
                    9 -> 10
                    5 -> 6
                    3 -> 4
                    else -> 2
                }
            }
            // Reached when no result arrived or the action is outside the set. For example,
            // TRANSFER_TO_YANDEX_FROM_SECTION keeps 5 even after a result.
            return touchScreenCode
        }
    }

}
