package com.garsavex.sdk.internal

/** What one step of the flow captures, and how. */
enum class CaptureType(val kind: Kind) {
    FACE(Kind.PHOTO),
    DOCUMENT_FRONT(Kind.PHOTO),
    DOCUMENT_BACK(Kind.PHOTO),
    DOCUMENT_AND_FACE(Kind.PHOTO),
    BARCODE(Kind.SCAN_BARCODE),
    NFC(Kind.SCAN_NFC);

    enum class Kind { PHOTO, SCAN_BARCODE, SCAN_NFC }
}
