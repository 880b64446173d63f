/*
 * Defines the single user action the linking result screen handles: closing.
 */
package com.zenleza.mockup.transfer.freelancer.linking.result

sealed class Action {
    object Close : Action()
}
