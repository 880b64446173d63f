package com.garsavex.sdk.internal

/** Builds the flow's analytics events. */
object AnalyticsEvents {
    @JvmStatic
    fun doneClicked(featureFlags: FeatureFlags) =
        AnalyticsEvent("done_clicked", mapOf("whitelabel" to featureFlags.isWhitelabelEnabled))

    @JvmStatic
    fun lowLightPrimary() = AnalyticsEvent("low_light_primary")

    @JvmStatic
    fun lowLightSecondary() = AnalyticsEvent("low_light_secondary")

    @JvmStatic
    fun multiplePersonsPrimary() = AnalyticsEvent("multiple_persons_primary")

    @JvmStatic
    fun noPersonPrimary() = AnalyticsEvent("no_person_primary")

    @JvmStatic
    fun uploadScreenShown() = AnalyticsEvent("upload_screen_shown")

    @JvmStatic
    fun uploadFailed(featureFlags: FeatureFlags) = AnalyticsEvent("upload_failed", mapOf("adaptive" to featureFlags.isAdaptiveUploadEnabled))

    @JvmStatic
    fun uploadSucceeded(retries: Int, featureFlags: FeatureFlags) =
        AnalyticsEvent("upload_succeeded", mapOf("retries" to retries, "adaptive" to featureFlags.isAdaptiveUploadEnabled))

    @JvmStatic
    fun uploadRetriesUsed(retries: Int) = AnalyticsEvent("upload_retries_used", mapOf("retries" to retries))

    @JvmStatic
    fun uploadRetryShown(retries: Int) = AnalyticsEvent("upload_retry_shown", mapOf("retries" to retries))

    @JvmStatic
    fun uploadRetryClicked(retries: Int) = AnalyticsEvent("upload_retry_clicked", mapOf("retries" to retries))

    @JvmStatic
    fun decisionReceived(status: VerificationStatus) = AnalyticsEvent("decision_received", mapOf("status" to status.name))

    @JvmStatic
    fun error(report: ErrorReport) = AnalyticsEvent("error",
        mapOf("source" to report.source, "severity" to report.severity.name, "message" to report.throwable.message))

    /** error under the name the session screens use. */
    @JvmStatic
    fun errorEvent(report: ErrorReport) = error(report)

    @JvmStatic
    fun portraitInstructionsShown() = AnalyticsEvent("portrait_instructions_shown")

    @JvmStatic
    fun passportInstructionsShown() = AnalyticsEvent("passport_instructions_shown")

    @JvmStatic
    fun documentFrontInstructionsShown() = AnalyticsEvent("document_front_instructions_shown")

    @JvmStatic
    fun documentBackInstructionsShown(featureFlags: FeatureFlags) =
        AnalyticsEvent("document_back_instructions_shown", mapOf("face" to featureFlags.isFaceEnabled))

    @JvmStatic
    fun portraitWithDocumentInstructionsShown() = AnalyticsEvent("portrait_with_document_instructions_shown")

    @JvmStatic
    fun barcodeInstructionsShown() = AnalyticsEvent("barcode_instructions_shown")

    @JvmStatic
    fun nfcInstructionsShown() = AnalyticsEvent("nfc_instructions_shown")

    @JvmStatic
    fun barcodeScanStepShown() = AnalyticsEvent("barcode_scan_step_shown")

    @JvmStatic
    fun faceCaptured() = AnalyticsEvent("face_captured")

    @JvmStatic
    fun documentFrontCaptured() = AnalyticsEvent("document_front_captured")

    @JvmStatic
    fun documentBackCaptured() = AnalyticsEvent("document_back_captured")

    @JvmStatic
    fun documentAndFaceCaptured() = AnalyticsEvent("document_and_face_captured")

    @JvmStatic
    fun documentSelected(documentId: String) = AnalyticsEvent("document_selected", mapOf("document" to documentId))

    @JvmStatic
    fun statusChangeSucceeded() = AnalyticsEvent("status_change_succeeded")

    @JvmStatic
    fun flowStarted(featureFlags: FeatureFlags) = AnalyticsEvent("flow_started", mapOf("face" to featureFlags.isFaceEnabled))

    private fun country(preselected: Boolean, selected: String?, requested: String?, submitted: String?) =
        mapOf("preselected" to preselected, "selected" to selected, "requested" to requested, "submitted" to submitted)

    @JvmStatic
    fun countryScreenStarted(featureFlags: FeatureFlags) = AnalyticsEvent("country_screen_started", mapOf("face" to featureFlags.isFaceEnabled))

    @JvmStatic
    fun countriesLoaded(preselected: Boolean, selected: String?, requested: String?) =
        AnalyticsEvent("countries_loaded", country(preselected, selected, requested, null))

    @JvmStatic
    fun countryPreselected(preselected: Boolean, selected: String?, requested: String?, submitted: String?) =
        AnalyticsEvent("country_preselected", country(preselected, selected, requested, submitted))

    @JvmStatic
    fun countrySubmitted(preselected: Boolean, selected: String?, requested: String?, submitted: String?) =
        AnalyticsEvent("country_submitted", country(preselected, selected, requested, submitted))

    @JvmStatic
    fun countryConfirmed(preselected: Boolean, selected: String?, requested: String?, submitted: String?) =
        AnalyticsEvent("country_confirmed", country(preselected, selected, requested, submitted))

    @JvmStatic
    fun countryClicked() = AnalyticsEvent("country_clicked")

    @JvmStatic
    fun countryConfirmClicked() = AnalyticsEvent("country_confirm_clicked")

    @JvmStatic
    fun retryClicked() = AnalyticsEvent("retry_clicked")

    @JvmStatic
    fun screenExited(screen: ScreenType, source: ExitSource) =
        AnalyticsEvent("screen_exited", mapOf("screen" to screen.name, "source" to source.name))
}
