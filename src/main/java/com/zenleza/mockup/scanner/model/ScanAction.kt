package com.zenleza.mockup.scanner.model

/**
 * How a card is scanned: by the camera (card.io) or by reading it over NFC. Passed to the scan fragment as a
 * Serializable argument.
 */
enum class ScanAction {
    CARD_IO,
    NFC
}
