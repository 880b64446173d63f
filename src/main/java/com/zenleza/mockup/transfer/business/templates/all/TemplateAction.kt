/*
 * Models, as a sealed hierarchy, each action a handler may receive: a nullable search query, a
 * boolean toggle, and select, rename or share on either a TemplateSummary or a TransferTemplate,
 * where only the TransferTemplate side also has a delete action.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.template.TransferTemplate

sealed class TemplateAction {
    class SearchAction(val query: String?) : TemplateAction()
    class ToggleAction(val flag: Boolean) : TemplateAction()
    class PaymentSelectAction(val template: TemplateSummary) : TemplateAction()
    class PaymentRenameAction(val template: TemplateSummary, val newName: String) : TemplateAction()
    class PaymentShareAction(val template: TemplateSummary) : TemplateAction()
    class BankSelectAction(val template: TransferTemplate) : TemplateAction()
    class BankRenameAction(val template: TransferTemplate, val newName: String) : TemplateAction()
    class BankShareAction(val template: TransferTemplate) : TemplateAction()
    class BankDeleteAction(val template: TransferTemplate) : TemplateAction()
    
    /**
     * Carries no data, so it is one shared instance rather than a class.
     */
    object EmptyAction : TemplateAction()
}
