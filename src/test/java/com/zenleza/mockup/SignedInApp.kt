package com.zenleza.mockup

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.transfer.await as awaitLooper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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

    /** Signs the demo account in as [start] does, after [prepare] has made the state the test needs at the stand-in. */
    @JvmStatic
    fun start(prepare: (BankServer) -> Unit): HomeActivity = start(CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD, prepare)

    /**
     * Signs [login] / [password] in on a newly started stand-in, sets [PIN] and returns the home it opens;
     * [prepare] makes the state the test needs at the stand-in first, before the sign-in syncs it.
     */
    @JvmStatic
    @JvmOverloads
    fun start(login: String, password: String, prepare: (BankServer) -> Unit = {}): HomeActivity {
        val main = launch()
        prepare(server)
        signIn(main, login, password)
        return setPin(main)
    }

    /**
     * Gives the device its Android id and the app its content providers, starts the stand-in and the manifest's launcher (MainActivity,
     * on its welcome screen). A session an earlier test left in this process (the app's singletons
     * outlive a test) is ended first by the app's own sign-out, so the sign-in syncs the user anew.
     */
    @JvmStatic
    fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        // The system creates the content providers the manifest declares as it starts the app; Robolectric's does not.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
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

    /** As [await], telling on failure the screens [activity] shows and their texts. */
    private fun awaitOrTell(what: String, activity: Activity, until: () -> Boolean) {
        awaitLooper(until = until)
        if (!until()) throw AssertionError("Waited in vain for $what; shown: ${(activity as? FragmentActivity)?.supportFragmentManager?.fragments}, ${texts(activity).map { it.text }}")
    }

    /** Runs the main looper's work for half a second, letting quick answers of the bank arrive. */
    @JvmStatic
    fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    @JvmStatic
    fun id(activity: Activity, name: String): Int = activity.resources.getIdentifier(name, "id", activity.packageName)

    /** The visible view with the id named [name], in the dialogs shown over [activity] (the last first) or in its window. */
    @JvmStatic
    fun view(activity: Activity, name: String): View {
        var found: View? = null
        awaitOrTell("a visible @$name in ${activity.javaClass.simpleName}", activity) {
            windows(activity).firstNotNullOfOrNull { window -> window.findViewById<View>(id(activity, name))?.takeIf { it.isShown } }?.also { found = it } != null
        }
        return found!!
    }

    /** The windows a user sees: the dialogs shown, the last first, then [activity]'s own. */
    @JvmStatic
    fun windows(activity: Activity): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.reversed() + activity.window.decorView

    /** The visible text views in the windows [activity] shows, each with its text. */
    @JvmStatic
    fun texts(activity: Activity): List<TextView> = windows(activity).flatMap { shown(it) }.filterIsInstance<TextView>()

    private fun shown(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> listOf(view)
    }

    /** Waits until [activity] shows [text] (a list row scrolled to if need be) and returns its view. */
    @JvmStatic
    fun text(activity: Activity, text: String): TextView {
        var found: TextView? = null
        awaitOrTell("\"$text\" shown in ${activity.javaClass.simpleName}", activity) {
            found = texts(activity).firstOrNull { it.text.toString() == text } ?: scrolledTo(activity, text)
            found != null
        }
        return found!!
    }

    private fun scrolledTo(activity: Activity, text: String): TextView? {
        for (list in windows(activity).flatMap { shown(it) }.filterIsInstance<RecyclerView>()) {
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idle()
                shown(list).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }?.let { return it }
            }
        }
        return null
    }

    /** Taps the row or button that shows [text] (the text's first clickable parent). */
    @JvmStatic
    fun clickText(activity: Activity, text: String) {
        var target: View = text(activity, text)
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        idle()
    }

    /** Taps the view named [name] once it is enabled, as a user can. */
    @JvmStatic
    fun click(activity: Activity, name: String) {
        val target = view(activity, name)
        await("@$name enabled") { target.isEnabled }
        target.performClick()
        idle()
    }

    /** Types [text] into the field named [name]; a view other than an EditText (a code's boxes) gets it as key presses. */
    @JvmStatic
    fun type(activity: Activity, name: String, text: String) {
        val field = view(activity, name)
        if (field is EditText) field.setText(text)
        else for (char in text) KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(charArrayOf(char)).forEach { field.dispatchKeyEvent(it) }
        idle()
    }
}
