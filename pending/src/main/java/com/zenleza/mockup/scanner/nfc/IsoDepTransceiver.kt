package com.zenleza.mockup.scanner.nfc

import android.nfc.tech.IsoDep

import g.c.a.a.e.c

class IsoDepTransceiver(private val isoDep: IsoDep) : c {

    /**
     * Sends each command to the connected IsoDep tag and returns its raw response.
     */
    override fun b(pCommand: ByteArray?): ByteArray {
        return isoDep.transceive(pCommand)
    }

    override fun a(): ByteArray {
        return ByteArray(0)
    }
}
