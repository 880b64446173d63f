/*
 * Writes the given id into the PaymentTemplate in place and passes that same object on; null
 * passes through unchanged.
 */
package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.template.PaymentTemplate
import io.reactivex.rxjava3.functions.Function

internal class TemplateIdSetter(private val id: Int) : Function<PaymentTemplate?, PaymentTemplate?> {

    override fun apply(t: PaymentTemplate?): PaymentTemplate? {
        t?.let { it.templateId = id }
        return t
    }
}
