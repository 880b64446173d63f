package com.zenleza.mockup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.transfer.await as awaitLooper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints

/**
 * Signs a user in through the app's own screens, as a user does from the launcher: the welcome
 * screen's "Sign in", the login and password, the PIN set on the PIN screen, and the HomeActivity
 * that the PIN screen starts, resumed and returned. Starts the bank's stand-in as the start does
 * ([server]; stop it with [stop]) and gives the host device its Android id first.
 */
object SignedInApp {

    /** The host device's Android id (Settings.Secure.ANDROID_ID), which every real device has. */
    const val ANDROID_ID = "5f3e2a1b9c8d7e6f"

    /** The PIN the user sets after the sign-in. */
    const val PIN = "1357"

    /** The bank's stand-in that the last [start] or [launch] started. */
    @JvmStatic
    lateinit var server: BankServer
        private set

    /** Signs the demo account in on a newly started stand-in and returns the home it opens. */
    @JvmStatic
    fun start(): HomeActivity = start(CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)

    /** Signs [login] / [password] in on a newly started stand-in, sets [PIN] and returns the home it opens. */
    @JvmStatic
    fun start(login: String, password: String): HomeActivity {
        val main = launch()
        signIn(main, login, password)
        return setPin(main)
    }

    /**
     * Gives the device its Android id, starts the stand-in and the manifest's launcher (MainActivity,
     * on its welcome screen). A session an earlier test left in this process (the app's singletons
     * outlive a test) is ended first by the app's own sign-out, so the sign-in syncs the user anew.
     */
    @JvmStatic
    fun launch(): MainActivity {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        if (DependencyLocator.resolve(AuthManager::class.java, null, null).getCurrentSession() != null) {
            var signedOut = false
            var failure: Throwable? = null
            DependencyLocator.resolve(EnrollmentManager::class.java, null, null)
                .resume(RuntimeEnvironment.getApplication()).subscribe({ signedOut = true }, { failure = it })
            awaitLooper({ failure }) { signedOut }
        }
        server = BankServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idle()
        return main
    }

    /** On the launcher's welcome screen: "Sign in", then the login and password, then "Log in". */
    @JvmStatic
    fun signIn(main: MainActivity, login: String, password: String) {
        click(main, "sign_in")
        type(main, "email_phone_edit_text", login)
        type(main, "password_edit_text", password)
        click(main, "button_log_in")
    }

    /** On the PIN screen the sign-in opens: types [PIN] and resumes the HomeActivity it starts. */
    @JvmStatic
    fun setPin(main: MainActivity): HomeActivity {
        await("the PIN screen") { main.window.decorView.findViewById<View>(id(main, "pinCodeView"))?.isShown == true }
        for (digit in PIN) click(main, "btn$digit")
        var home: Intent? = null
        await("HomeActivity started") { home != null || shadowOf(main).nextStartedActivity?.also { home = it } != null }
        return resume(home!!) as HomeActivity
    }

    /** Builds and resumes the activity [intent] names, as the system starts it. */
    @JvmStatic
    fun resume(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().visible().get()
        idle()
        return activity
    }

    /** Stops the stand-in the last start started. */
    @JvmStatic
    fun stop() {
        if (::server.isInitialized) server.stop()
    }

    /** Runs the main looper until [until] holds (the bank's answers come on other threads); fails naming [what] after five seconds. */
    @JvmStatic
    fun await(what: String, until: () -> Boolean) {
        awaitLooper(until = until)
        if (!until()) throw AssertionError("Waited in vain for $what")
    }

    /** Runs the main looper's work for half a second, letting quick answers of the bank arrive. */
    @JvmStatic
    fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    @JvmStatic
    fun id(activity: Activity, name: String): Int = activity.resources.getIdentifier(name, "id", activity.packageName)

    /** The visible view with the id named [name]. */
    @JvmStatic
    fun view(activity: Activity, name: String): View {
        var found: View? = null
        await("a visible @$name in ${activity.javaClass.simpleName} ${(activity as? FragmentActivity)?.supportFragmentManager?.fragments}") { activity.window.decorView.findViewById<View>(id(activity, name))?.takeIf { it.isShown }?.also { found = it } != null }
        return found!!
    }

    @JvmStatic
    fun click(activity: Activity, name: String) {
        view(activity, name).performClick()
        idle()
    }

    @JvmStatic
    fun type(activity: Activity, name: String, text: String) {
        (view(activity, name) as EditText).setText(text)
        idle()
    }
}
