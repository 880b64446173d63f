package com.garsavex.sdk.internal

import android.content.Context
import android.nfc.NfcAdapter

/** Tells whether the device has NFC switched on. */
open class NfcChecker(private val context: Context) {
    open fun isAvailable(): Boolean = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
}
