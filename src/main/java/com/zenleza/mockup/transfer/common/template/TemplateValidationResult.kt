/*
 * Either Valid, or Invalid with an optional message and wrong field names.
 */
package com.zenleza.mockup.transfer.common.template

sealed class TemplateValidationResult {
    class Invalid(val message: String?, val wrongFields: List<String>) :
        TemplateValidationResult()

    object Valid : TemplateValidationResult()
}
