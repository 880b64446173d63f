/*
 * Two outcomes: a template with its name, or no template.
 */
package com.zenleza.mockup.transfer.common.template

sealed class TemplateResult {

    class NamedTemplate(val templateName: String) : TemplateResult()

    object EmptyTemplate : TemplateResult()
}
