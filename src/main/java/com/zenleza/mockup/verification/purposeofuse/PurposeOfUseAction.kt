/*
 * Intents the screen sends its view model: submit the form, or keep edited values.
 */
package com.zenleza.mockup.verification.purposeofuse

internal sealed class PurposeOfUseAction {
    class Proceed(val fields: Map<String, @JvmSuppressWildcards Any>) : PurposeOfUseAction()
    class FieldsChanged(val values: Map<String, @JvmSuppressWildcards Any>) : PurposeOfUseAction()
}
