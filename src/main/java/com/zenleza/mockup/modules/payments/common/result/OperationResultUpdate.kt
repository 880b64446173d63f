/*
 * Lists the updates the result screen's listener receives: two are content-free signals for the
 * template row, and the rest carry the text, status or navigation data to display.
 */
package com.zenleza.mockup.modules.payments.common.result

import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation.action.NavigationAction

sealed class OperationResultUpdate : MvpContract.Stateful {
    object ShowSaveTemplate : OperationResultUpdate()
    object TemplateSaved : OperationResultUpdate()

    class Title(val title: String?) : OperationResultUpdate()
    class SubTitle(val subTitle: String?) : OperationResultUpdate()
    class StatusUpdate(val status: UploadStatus) : OperationResultUpdate()
    class NavigateUpdate(val status: UploadStatus, val navigateAction: NavigationAction) : OperationResultUpdate()
}
