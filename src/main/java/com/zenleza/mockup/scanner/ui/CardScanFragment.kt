/*
 * Runs a card scan without showing any UI of its own. onCreate reads the "arg_action" argument and
 * launches either the card.io camera activity or NfcActivity, both under request code 200.
 * onActivityResult reads the same argument to decide how to parse the returned Intent into a
 * CardInfo. It stores any result in the shared ServiceLocator under the scannedCard key, then
 * removes itself. Instances must come from newInstance, because both callbacks throw when the
 * action argument is missing or unknown.
 */
package com.zenleza.mockup.scanner.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.model.CardInfo
import com.zenleza.mockup.scanner.model.ScanAction
import com.zenleza.mockup.scanner.nfc.NfcActivity
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

class CardScanFragment : Fragment() {

    private val repository: ServiceLocator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)

    private fun startCardIo() {
        // The extras make card.io return as soon as the camera reads the number and expiry, with
        // no manual-entry or confirmation screen.
        startActivityForResult(Intent(requireContext(), CardIOActivity::class.java).apply {
            putExtra("io.card.payment.hideLogo", true)
            putExtra("io.card.payment.suppressManual", true)
            putExtra("io.card.payment.suppressConfirmation", true)
            putExtra("io.card.payment.keepApplicationTheme", true)
            putExtra("io.card.payment.requireExpiry", true)
            putExtra("io.card.payment.scanExpiry", true)
        }, 200)
    }

    private fun startNfc() {
        startActivityForResult(Intent(requireContext(), NfcActivity::class.java), 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both launches share code 200, so the stored action, not the request code, selects the
        // parsing branch.
        if (requestCode == 200) {
            val cardInfo = when (val action = arguments?.getSerializable("arg_action")) {
                ScanAction.CARD_IO -> {
                    // This branch ignores resultCode and relies only on the scanResult extra; a
                    // cancelled scan carries no extra and yields null.
                    if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                        data.getParcelableExtra<CreditCard>("io.card.payment.scanResult")?.let {
                            CardInfo(it.cardNumber, it.expiryMonth, it.expiryYear)
                        }
                    } else {
                        null
                    }
                }
                ScanAction.NFC -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // When RESULT_OK arrives without extras, the defaults still build a
                        // CardInfo with an empty number and zero month and year.
                        val cardNumber = data?.getStringExtra("card_number") ?: ""
                        val expirationMonth = data?.getIntExtra("exp_month", 0) ?: 0
                        val expirationYear = data?.getIntExtra("exp_year", 0) ?: 0
                        CardInfo(cardNumber, expirationMonth, expirationYear)
                    } else {
                        null
                    }
                }
                else -> throw IllegalStateException("Unsupported action $action")
            }
            // Only a non-null result is published, so a cancelled scan leaves any earlier
            // scannedCard value as it was.
            cardInfo?.let {
                repository.bind(ServiceLocator.DataKey.scannedCard(), it)
            }
            // The fragment removes itself after every result, including cancels, so it never stays
            // attached after one scan.
            activity?.supportFragmentManager?.beginTransaction()
                    ?.remove(this)
                    ?.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the external activity is already running or its result is pending, so
        // launching again would open a second scan.
        if (savedInstanceState == null) {
            when (val action = arguments?.getSerializable("arg_action")) {
                ScanAction.CARD_IO -> {
                    startCardIo()
                }
                ScanAction.NFC -> {
                    startNfc()
                }
                else -> throw IllegalStateException("Unsupported action $action")
            }

        }
    }

    companion object {
        /**
         * "arg_action" carries the ScanAction that both lifecycle callbacks read back.
         */
        fun newInstance(action: ScanAction, lockable: Boolean): Fragment = CardScanFragment().apply {
            arguments = bundleOf(
                    "arg_action" to action,
                    "arg_lockable" to lockable
            )
        }
    }
}
