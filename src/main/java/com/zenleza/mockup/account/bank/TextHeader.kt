/*
 * Gives a HeaderProvider whose header is the string passed in, returned as is with no resource
 * lookup, unlike AccountType.
 */
package com.zenleza.mockup.account.bank

import com.zenleza.mockup.model.HeaderProvider

class TextHeader(val text: String): HeaderProvider {
    override fun getHeader(): String? = text
}
