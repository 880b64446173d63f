/*
 * Sealed set of actions the identity-proof screen sends to its view model; two carry form values
 * and one a URL, while the singletons are matched by equality.
 */
package com.zenleza.mockup.verification.proofofidentity

sealed class Action {
    class SelectDocumentAction protected constructor() : Action() {
        lateinit var values: Map<String, Any>
            private set
    }
    class OpenWebViewAction(val url: String) : Action()
    object OpenMarketAction : Action()
    object AgreementErrorAction : Action()
    class SubmitFormAction(val values: Map<String, Any>) : Action()
    object ReloadFieldsAction : Action()
    object DeprecatedSdkAction : Action()
    object ConfirmSelectionAction : Action()
}
