package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.template.TemplateList
import com.zenleza.mockup.template.TransferTemplate
import io.reactivex.rxjava3.functions.Function

internal object TemplateListMapper : Function<TemplateList, List<TransferTemplate>?> {

    /**
     * Returns the templates field, or an empty list when the field is absent (RxJava's map refuses null).
     */
    override fun apply(t: TemplateList): List<TransferTemplate>? = t.templates ?: emptyList()
}
