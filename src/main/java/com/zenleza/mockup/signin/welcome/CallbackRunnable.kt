/*
 * Adapts a lambda to Runnable so one instance can be posted and removed.
 */
package com.zenleza.mockup.signin.welcome

class CallbackRunnable(private val callback: () -> Unit) : Runnable {
    override fun run() {
        callback()
    }
}
