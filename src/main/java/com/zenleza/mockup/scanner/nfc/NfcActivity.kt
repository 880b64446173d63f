/*
 * Reads a contactless card's number and expiry over NFC and hands them back as the activity
 * result. onResume turns on foreground dispatch, so tapped tags arrive in onNewIntent; onPause
 * turns it off again. If NFC is switched off, a dialog offers the NFC settings instead.
 * onNewIntent connects IsoDep, parses the card with EmvTemplate, then returns RESULT_OK with
 * extras and finishes. Any failure is logged and shown in a snackbar, and the screen stays open
 * for another tap.
 */
package com.zenleza.mockup.scanner.nfc

import android.app.Dialog
import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.widget.Toolbar

import com.airbnb.lottie.LottieAnimationView
import com.zenleza.mockup.base.BaseAppCompatActivity
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.layout.DrawableIds
import com.zenleza.mockup.layout.LayoutIds
import com.zenleza.mockup.layout.StringIds
import com.zenleza.mockup.resources.ViewIds
import com.zenleza.mockup.config2.logging.ext.logMessage

import com.afollestad.materialdialogs.MaterialDialog
import com.github.devnied.emvnfccard.parser.EmvTemplate

import java.util.Calendar

class NfcActivity : BaseAppCompatActivity() {

    /**
     * Stays null on devices without NFC, in which case onCreate finishes at once and onResume does
     * nothing.
     */
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Holds the NFC-settings dialog, so onResume does not stack a second one and onDestroy can
     * dismiss it.
     */
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.card_scanner_nfc_activity)

        with(findViewById<Toolbar>(ViewIds.toolbar)) {
            setNavigationIcon(DrawableIds.ic_back_black)
            setNavigationOnClickListener { onBackPressed() }
        }

        val animationView = findViewById<LottieAnimationView>(ViewIds.animation_view)

        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        if (nfcAdapter == null) finish()
    }

    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Intents that carry no tag are ignored without showing an error.
        if (intent == null || !intent.hasExtra(NfcAdapter.EXTRA_TAG)) return
        // A missing tag, an unsupported technology, an I/O error or a failed parse all end up in
        // onFailure.
        kotlin.runCatching {
            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
                ?: error("Tag not found")
            val isoDep = IsoDep.get(tag)
                ?: error("IsoDep not supported")
            isoDep.connect()
            val transceiver = IsoDepTransceiver(isoDep)

            val config = EmvTemplate.Config()
            // Only the number and expiry are used, so transaction logs and extra AIDs are not
            // read.
            config.setReadTransactions(false)
            config.setReadAllAids(false)

            val builder = EmvTemplate.Builder()
            builder.setProvider(transceiver)
            builder.setConfig(config)

            // finally closes IsoDep even when reading throws; the exception still reaches
            // onFailure.
            val card = try { builder.build().readEmvCard() } finally { isoDep.close() }

            val expireCalendar = Calendar.getInstance().apply {
                time = card.expireDate
            }

            with(Intent()) {
                putExtra("card_number", card.cardNumber)
                // Calendar.MONTH counts from zero, so a March expiry gives 2 and is sent as 3.
                putExtra("exp_month", expireCalendar.get(Calendar.MONTH) + 1)
                putExtra("exp_year", expireCalendar.get(Calendar.YEAR))
                setResult(RESULT_OK, this)
            }
            finish()
        }.onFailure {
            // The activity is not finished here, and dispatch stays enabled, so the user can tap
            // the card again.
            it.logMessage()
            DependencyLocator.resolve(SnackbarHost::class.java, null, null)
                .showSnackbar(getString(StringIds.card_scanner_recognize_error))
        }
    }

    override fun onPause() {
        super.onPause()
        // Foreground dispatch may only run while the activity is resumed, so this undoes the
        // enable made in onResume.
        nfcAdapter?.disableForegroundDispatch(this)
    }

    override fun onResume() {
        super.onResume()
        if (nfcAdapter == null) return
        if (nfcAdapter!!.isEnabled) {
            // The pending intent targets this activity, so each tag is delivered to onNewIntent.
            val pendingIntent = PendingIntent.getActivities(
                this, 0,
                arrayOf(Intent(this, NfcActivity::class.java)), 0
            )
            // With null filters and tech lists, every discovered tag is sent to this activity.
            nfcAdapter?.enableForegroundDispatch(this, pendingIntent, null, null)
        } else if (dialog?.isShowing != true) {
            val materialDialog = MaterialDialog(this)
            materialDialog.message(StringIds.card_scanner_nfc_dialog_message)
            materialDialog.positiveButton(StringIds.btn_dialog_common_ok) {
                it.dismiss()
                startActivity(
                    Intent(Settings.ACTION_NFC_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            // Cancel finishes without setting a result.
            materialDialog.negativeButton(StringIds.btn_dialog_common_cancel) { finish() }
            // The dialog cannot be dismissed by back press or an outside tap, so the user has to
            // pick one of the buttons.
            materialDialog.cancelable(false)
            dialog = materialDialog
            materialDialog.show()
        }
    }
}
