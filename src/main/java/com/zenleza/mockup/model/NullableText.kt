/*
 * Wraps a possibly null string in a mutable value; instances can only be built through create.
 */
package com.zenleza.mockup.model

class NullableText private constructor(var value: String?) {

    companion object {

        fun create(s: String?): NullableText {
            return NullableText(s)
        }

    }

}
