/*
 * Answers the error view's NFC availability question by asking the injected NfcChecker.
 */
package mobi.evraren.garsavex.views.error

import com.garsavex.sdk.internal.NfcChecker

internal class ErrorPresenter(
    private val nfc: NfcChecker
) : ErrorView {

    override fun isNfcAvailable(): Boolean {
        return nfc.isAvailable()
    }
}
