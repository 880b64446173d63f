package mobi.evraren.garsavex.views.error

/** What the error screen asks of its presenter. */
internal interface ErrorView {
    fun isNfcAvailable(): Boolean
}
