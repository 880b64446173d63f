/*
 * Models the entries a transfer option list can hold: two data-free singleton markers, plus three
 * cases that each wrap one transfer method, template summary or bank template.
 */
package com.zenleza.mockup.transfer.business

import com.zenleza.mockup.bankfield.help.TransferMethod
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.template.TransferTemplate

internal sealed class TransferOption {
    
    object PlaceholderOption : TransferOption()
    
    object EmptyOption : TransferOption()
    
    class TypeOption(val type: TransferMethod) : TransferOption()
    
    class TemplateOption(val template: TemplateSummary) : TransferOption()
    
    class BankOption(val bankTemplate: TransferTemplate) : TransferOption()
    
}
