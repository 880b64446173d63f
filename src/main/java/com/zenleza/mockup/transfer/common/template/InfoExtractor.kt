/*
 * Pulls the template field out of a TemplateWrapper, used as a map step after a successful
 * response.
 */
package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TemplateWrapper
import io.reactivex.rxjava3.functions.Function

internal object InfoExtractor : Function<TemplateWrapper, PaymentTemplate?> {

    override fun apply(t: TemplateWrapper): PaymentTemplate? = t.template
}
