/*
 * Holds the active linked account with the full account list, plus offset and limit.
 */
package com.zenleza.mockup.linking.state

import com.zenleza.mockup.linkedaccount.LinkedAccount

class AccountSelection(
        val active: LinkedAccount,
        val all: List<LinkedAccount>,
        val offset: Int,
        val limit: Int
)
