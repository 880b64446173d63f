/*
 * Lets the EMV parser talk to a card by passing each command straight to IsoDep.transceive.
 */
package com.zenleza.mockup.scanner.nfc

import android.nfc.tech.IsoDep

import com.github.devnied.emvnfccard.parser.IProvider

class IsoDepTransceiver(private val isoDep: IsoDep) : IProvider {

    override fun transceive(pCommand: ByteArray?): ByteArray {
        return isoDep.transceive(pCommand)
    }

    override fun getAt(): ByteArray {
        return ByteArray(0)
    }
}
