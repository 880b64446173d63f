/*
 * User actions for the operation result screen: confirm, or save a named template.
 */
package com.zenleza.mockup.modules.payments.common.result

sealed class OperationResultAction {
    object ConfirmAction : OperationResultAction()
    class SaveTemplateAction(val templateName: String) : OperationResultAction()

}
