package com.garsavex.sdk.internal

import mobi.evraren.garsavex.data.Country

/** The steps a verification flow can be made of, each with what it captures. */
enum class StepConfig(val captureType: CaptureType) {
    TAKE_PORTRAIT(CaptureType.FACE),
    TAKE_PHOTO_OF_PASSPORT(CaptureType.DOCUMENT_FRONT),
    TAKE_PHOTO_OF_DRIVERS_LICENSE_FRONT(CaptureType.DOCUMENT_FRONT),
    TAKE_PHOTO_OF_ID_CARD_FRONT(CaptureType.DOCUMENT_FRONT),
    TAKE_PHOTO_OF_RESIDENCE_PERMIT_FRONT(CaptureType.DOCUMENT_FRONT),
    TAKE_PHOTO_OF_DRIVERS_LICENSE_BACK(CaptureType.DOCUMENT_BACK),
    TAKE_PHOTO_OF_ID_CARD_BACK(CaptureType.DOCUMENT_BACK),
    TAKE_PHOTO_OF_RESIDENCE_PERMIT_BACK(CaptureType.DOCUMENT_BACK),
    TAKE_PORTRAIT_WITH_PASSPORT(CaptureType.DOCUMENT_AND_FACE),
    TAKE_PORTRAIT_WITH_DRIVERS_LICENSE(CaptureType.DOCUMENT_AND_FACE),
    TAKE_PORTRAIT_WITH_ID_CARD(CaptureType.DOCUMENT_AND_FACE),
    TAKE_PORTRAIT_WITH_RESIDENCE_PERMIT(CaptureType.DOCUMENT_AND_FACE),
    SCAN_BARCODE_OF_DRIVERS_LICENSE_BACK(CaptureType.BARCODE),
    SCAN_NFC_OF_MRTD_PASSPORT(CaptureType.NFC);

    /** The upload context the step's captures are sent under. */
    val context: String get() = name.lowercase()

    /** How the capture screen takes the step: the action it switches on. */
    val capture: Capture
        get() = Capture(when (captureType) {
            CaptureType.FACE -> Capture.Action.PHOTO_SELFIE
            CaptureType.BARCODE -> Capture.Action.SCAN_BARCODE
            CaptureType.NFC -> Capture.Action.SCAN_MRTD_NFC
            else -> Capture.Action.PHOTO
        })

    class Capture(val action: Action) {
        enum class Action { PHOTO, PHOTO_SELFIE, SCAN_BARCODE, SCAN_MRTD_NFC }
    }

    /** Every step of the flow opens with its instructions. */
    fun hasInstructions() = true


    companion object {
        /**
         * The capture steps for a document: its front, its back where it has one, then a portrait
         * and a portrait holding the document when the session checks the face. On the final step
         * of a session the portrait with the document is left out. An unknown document gives none.
         */
        @JvmStatic
        fun createSteps(featureFlags: FeatureFlags, documentId: String, country: Country, isFinalStep: Boolean): List<StepConfig> {
            if (documentId !in country.documents) return emptyList()
            val document = when (documentId) {
                "PASSPORT" -> listOf(TAKE_PHOTO_OF_PASSPORT)
                "ID_CARD" -> listOf(TAKE_PHOTO_OF_ID_CARD_FRONT, TAKE_PHOTO_OF_ID_CARD_BACK)
                "DRIVERS_LICENSE" -> listOf(TAKE_PHOTO_OF_DRIVERS_LICENSE_FRONT, TAKE_PHOTO_OF_DRIVERS_LICENSE_BACK)
                "RESIDENCE_PERMIT" -> listOf(TAKE_PHOTO_OF_RESIDENCE_PERMIT_FRONT, TAKE_PHOTO_OF_RESIDENCE_PERMIT_BACK)
                else -> return emptyList()
            }
            if (!featureFlags.isFaceEnabled) return document
            val withDocument = when (documentId) {
                "PASSPORT" -> TAKE_PORTRAIT_WITH_PASSPORT
                "ID_CARD" -> TAKE_PORTRAIT_WITH_ID_CARD
                "DRIVERS_LICENSE" -> TAKE_PORTRAIT_WITH_DRIVERS_LICENSE
                else -> TAKE_PORTRAIT_WITH_RESIDENCE_PERMIT
            }
            return document + TAKE_PORTRAIT + if (isFinalStep) emptyList() else listOf(withDocument)
        }
    }
}
