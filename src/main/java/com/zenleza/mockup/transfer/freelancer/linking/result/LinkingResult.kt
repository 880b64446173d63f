/*
 * Carries the two inputs of the result screen: details to show directly, or a linked-account id to
 * poll.
 */
package com.zenleza.mockup.transfer.freelancer.linking.result

sealed class LinkingResult {
    class Success(
        val accountId: Int,
        val title: String,
        val description: String? = null,
        val visible: Boolean? = false,
        val isDone: Boolean = false
    ) : LinkingResult()

    class Linked(
        val linkedAccountId: String
    ) : LinkingResult()
}
