/*
 * Keeps a mutable integer bit set, starting from BitFlags.INSTANCE.bit0, that adds and clears bits
 * in place and returns itself so calls can be chained.
 */
package com.zenleza.mockup.navigation.rules

import com.zenleza.mockup.bitmask.BitFlags

open class FlagSet {
    private var _flags: Int = BitFlags.INSTANCE.bit0
    val flags: Int
        get() = _flags

    fun addFlags(flag: Int): FlagSet {
        _flags = _flags or flag
        return this
    }

    fun diff(other: FlagSet): Int {
        onFlagsChanged()
        // XOR keeps the bits set in exactly one set: 0b0110 against 0b0011 gives 0b0101.
        return other._flags xor _flags
    }

    fun removeFlags(flag: Int): FlagSet {
        if ((_flags and flag) == 0) {
            return this
        } else {
            _flags = _flags and flag.inv()
            return this
        }
    }

    protected open fun onFlagsChanged() {}
}
