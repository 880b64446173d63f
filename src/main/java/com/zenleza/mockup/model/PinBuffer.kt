/*
 * Collects PIN symbols one at a time up to maxLength, lets the last one be deleted, and exposes
 * the collected symbols as one joined string.
 */
package com.zenleza.mockup.model

import java.util.LinkedList

class PinBuffer {

    private val digits = LinkedList<String>()

    var maxLength = 4

    // Symbols beyond maxLength are ignored
    fun push(symbol: String) {
        if (digits.size < maxLength) {
            digits.add(symbol)
        }
    }

    fun clear() = digits.clear()

    fun pop(): Boolean {
        if (!digits.isEmpty()) {
            digits.removeLast()
            return true;
        }
        return false;
    }

    fun size(): Int {
        return digits.size
    }

    var pin: String
        get() {
            val builder = StringBuilder()
            for (symbol in digits) {
                builder.append(symbol)
            }
            return builder.toString()
        }
        set(pin) {
            clear()
            for (i in pin.indices) {
                push(pin[i].toString())
            }
        }

}
