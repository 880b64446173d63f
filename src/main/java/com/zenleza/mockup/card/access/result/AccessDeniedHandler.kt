package com.zenleza.mockup.card.access.result

import androidx.fragment.app.Fragment
import com.zenleza.mockup.resources6.DrawableIds
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.contracts.provider.DialogBinder
import com.zenleza.mockup.contracts.provider.ItemProvider
import com.zenleza.mockup.contracts.provider.SizeProvider
import com.zenleza.mockup.accessdenied2.AccessDeniedExtras
import com.zenleza.mockup.card.flow.screen.ScreenAction

/**
 * Shows access denied dialogs or messages for a card access result.
 *
 * @param accessFlagAccessor - provides the access denied codes
 * @param accessDeniedDialogStarter - it shows the dialog
 * @param accessDeniedExtrasFactory - it creates dialog information as [AccessDeniedExtras]
 * @param appMessages - shows snackbars on screen
 */
internal class AccessDeniedHandler(
    private val accessFlagAccessor: SizeProvider,
    private val accessDeniedDialogStarter: DialogBinder,
    private val accessDeniedExtrasFactory: ItemProvider,
    private val appMessages: SnackbarHost
) {

    /**
     * Each listed action opens one dialog. MessageAction shows the server reason and ErrorAction
     * only a snackbar, which needs no activity.
     */
    fun showAccessResult(fragment: Fragment, result: ScreenAction) {
        when (result) {
            ScreenAction.ConfirmAction -> showKyc2Dialog(fragment)
            ScreenAction.DismissAction -> showBlockedDialog(fragment)
            ScreenAction.BackAction -> showRestrictedDialog(fragment)
            ScreenAction.RetryAction -> showLimitedDialog(fragment)
            is ScreenAction.MessageAction -> showDialogWithReason(fragment, result.message)
            is ScreenAction.ErrorAction -> showMessage(result.message)
            // other results need no dialog
            else -> Unit
        }
    }

    private fun showMessage(message: String?) {
        appMessages.showTopSnackbar(message)
    }

    /**
     * When text is null, the dialog keeps the default text the factory gives for the code.
     */
    private fun showDialogForCode(fragment: Fragment, code: Int, text: Int? = null) {
        // we can do nothing without activity context
        val activity = fragment.activity ?: return

        val extras = accessDeniedExtrasFactory.getItem(code)
        // setText changes the extras object returned by getItem before it is shown.
        text?.let { extras.setText(text) }
        accessDeniedDialogStarter.bindDialog(extras, activity)
    }

    /**
     * Shows the access denied dialog with the card KYC2 reason.
     */
    private fun showKyc2Dialog(fragment: Fragment) {
        // Only the KYC2 dialog replaces the default text; the other code dialogs pass none.
        val kyc2Flag = accessFlagAccessor.margin
        val kyc2Title = StringResourceIds.uiaccess_denied_dialog_reason_card_kyc2
        showDialogForCode(fragment, kyc2Flag, kyc2Title)
    }

    private fun showRestrictedDialog(fragment: Fragment) {
        val restrict = accessFlagAccessor.padding
        showDialogForCode(fragment, restrict)
    }

    private fun showLimitedDialog(fragment: Fragment) {
        val limit = accessFlagAccessor.width
        showDialogForCode(fragment, limit)
    }

    private fun showBlockedDialog(fragment: Fragment) {
        // The height code is the one PinRemoteAccessResolver returns when the remote PIN
        // permission is missing.
        val block = accessFlagAccessor.height
        showDialogForCode(fragment, block)
    }

    private fun showDialogWithReason(fragment: Fragment, reason: String?) {
        // we can do nothing without activity context
        val activity = fragment.activity ?: return

        // Built directly instead of through the factory, so no code lookup; the reason text comes
        // from the Locked result message.
        val extras = AccessDeniedExtras(
            errorCode = DrawableIds.cone,
            subCode = StringResourceIds.uiaccess_denied_dialog_reason_suspension_card,
            message = reason
        )

        accessDeniedDialogStarter.bindDialog(extras, activity)
    }

}
