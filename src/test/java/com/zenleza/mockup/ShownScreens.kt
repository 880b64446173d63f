package com.zenleza.mockup

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints

/**
 * Taps and reads on what the app's screens show, for the tests that go on from home as a user does
 * (the sign-in itself is [SignedInApp]'s).
 */
object ShownScreens {

    /** The phone number of the client [signedInClient] signs in. */
    const val PHONE = "+15550100100"

    /**
     * Signs the demo account in from the launcher as a fully verified business client with a
     * confirmed phone (its state at the bank's stand-in, set before the sign-in), after [prepare]
     * has set up the rest of the stand-in, and returns the home the PIN screen opens.
     */
    @JvmStatic
    fun signedInClient(prepare: (BankServer) -> Unit = {}): HomeActivity {
        val main = SignedInApp.launch()
        val server = SignedInApp.server
        client(server, CoreEndpoints.DEMO_LOGIN).apply {
            profileVerified = true
            clientsType = "Business"
        }
        server.state()[PhoneResetEndpoints.PHONES] = mutableMapOf(CoreEndpoints.DEMO_LOGIN to PHONE)
        prepare(server)
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        return SignedInApp.setPin(main)
    }

    /** The client [login] at the bank's stand-in. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun client(server: BankServer, login: String): CoreEndpoints.Account =
        (server.state()["users"] as Map<String, CoreEndpoints.Account>).getValue(login)

    /** Taps the shown row, tab or button whose text is [text] (its nearest ancestor that takes taps). */
    @JvmStatic
    fun tap(activity: Activity, text: String) {
        var row: View? = null
        SignedInApp.await("a shown '$text'") {
            row = shown(activity.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text }
                ?.let { label -> generateSequence(label) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() || it.isClickable } }
            row != null
        }
        row!!.performClick()
        SignedInApp.idle()
    }

    /** The texts of the shown views whose id is named [name], in the screen's order. */
    @JvmStatic
    fun texts(activity: Activity, name: String): List<String> =
        shown(activity.window.decorView).filter { it.id == SignedInApp.id(activity, name) }.map { (it as TextView).text.toString() }.toList()

    /** Closes an operation's result screen ("Close"), which starts home again, and returns that home. */
    @JvmStatic
    fun closeResult(activity: Activity): HomeActivity {
        SignedInApp.click(activity, "close")
        return SignedInApp.next(activity) as HomeActivity
    }

    private fun shown(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { shown(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
