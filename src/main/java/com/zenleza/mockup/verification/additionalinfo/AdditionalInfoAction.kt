/*
 * Actions the additional-info view model handles: two singletons carry no data, while three
 * classes carry field names or name-to-value maps.
 */
package com.zenleza.mockup.verification.additionalinfo

sealed class AdditionalInfoAction {
    object Refresh : AdditionalInfoAction()
    object ContactSupport : AdditionalInfoAction()
    class FieldDependencyRequest(
        val dependentFieldNames: List<String>,
        val parentValues: Map<String, Any>
    ) : AdditionalInfoAction()
    class ValuesChanged(val values: Map<String, Any>) : AdditionalInfoAction()
    class SubmitFields(val fields: Map<String, Any>) : AdditionalInfoAction()
}
