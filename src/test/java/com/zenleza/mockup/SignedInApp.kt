package com.zenleza.mockup

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Looper
import android.net.Uri
import android.provider.Settings
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.featureModule
import com.zenleza.mockup.contracts.getModule as serviceBindings
import com.zenleza.mockup.contracts.sessionModule
import com.zenleza.mockup.contracts.storageModule
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di2.appModule
import com.zenleza.mockup.di3.serviceModule
import com.zenleza.mockup.injection.module as coreModule
import com.zenleza.mockup.modules.moreProfileModule
import com.zenleza.mockup.payments.di.getModule as paymentModule
import com.zenleza.mockup.root.detection.rootModule
import com.zenleza.mockup.sca.di.scaModule
import com.zenleza.mockup.scanner.di.scannerModule
import com.zenleza.mockup.settings.definitions.getDefinition as settingsModule
import com.zenleza.mockup.transfer.business.di.TransferBusinessModule
import com.zenleza.mockup.transfer.module.module as transferModule
import com.zenleza.mockup.x.di.module as cardModule
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import java.io.File
import java.util.concurrent.TimeUnit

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

    /** Signs the demo account in after [prepare] has made at the newly started stand-in the state a job needs. */
    @JvmStatic
    fun start(prepare: (BankServer) -> Unit): HomeActivity {
        val main = launch()
        prepare(server)
        signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        return setPin(main)
    }

    /** The demo client's account at the stand-in (its balances, status, verification, client type). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun demo(): CoreEndpoints.Account = (server.state()["users"] as Map<String, CoreEndpoints.Account>).getValue(CoreEndpoints.DEMO_LOGIN)

    /** Signs [login] / [password] in on a newly started stand-in, sets [PIN] and returns the home it opens. */
    @JvmStatic
    fun start(login: String, password: String): HomeActivity {
        val main = launch()
        signIn(main, login, password)
        return setPin(main)
    }

    /**
     * Gives the device its Android id, starts the stand-in and the manifest's launcher (MainActivity,
     * on its welcome screen). The app's singletons and DI registry outlive a test in this process:
     * the Application's own modules are bound again first (it loads them once a process; those its
     * functions build come with fresh singletons), and a session an earlier test left is ended by
     * the app's own sign-out, so the sign-in syncs the user anew.
     */
    @JvmStatic
    fun launch(): MainActivity {
        controllers.clear()
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        // The system creates the content providers the manifest declares, each with its entry there, as it starts the app;
        // Robolectric's does not.
        // A new process has read no FileProvider's folders yet: here its cache would keep an earlier test's.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        for (module in listOf(sessionModule, com.zenleza.mockup.module, appModule, serviceModule, storageModule, coreModule, scaModule,
                serviceBindings(), cardModule, featureModule, rootModule, settingsModule(), scannerModule, moreProfileModule,
                paymentModule(), TransferBusinessModule.getModule(), transferModule)) {
            for (dependency in module.dependencies) {
                DependencyRegistry.register(dependency.key, Dependency(dependency.key, true, dependency.provider))
            }
        }
        signOut()
        server = BankServer.start()
        return resume(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
    }

    /** Ends the app's session, if it holds one, by its own sign-out. */
    private fun signOut() {
        if (DependencyLocator.resolve(AuthManager::class.java, null, null).getCurrentSession() != null) {
            var signedOut = false
            var failure: Throwable? = null
            DependencyLocator.resolve(EnrollmentManager::class.java, null, null)
                .resume(RuntimeEnvironment.getApplication()).subscribe({ signedOut = true }, { failure = it })
            awaitLooper({ failure }) { signedOut }
        }
    }

    /** On the launcher's welcome screen: "Sign in", then the login and password, then "Log in". */
    @JvmStatic
    fun signIn(main: MainActivity, login: String, password: String) {
        click(main, "sign_in")
        type(main, "email_phone_edit_text", login)
        type(main, "password_edit_text", password)
        click(main, "button_log_in")
    }

    /**
     * On a PIN screen in [activity] (the one the sign-in opens, or the PIN login of a returning user):
     * types [PIN] and resumes the HomeActivity it starts.
     */
    @JvmStatic
    fun setPin(activity: Activity): HomeActivity {
        view(activity, "pinCodeView")
        for (digit in PIN) click(activity, "btn$digit")
        return next(activity) as HomeActivity
    }

    /** Builds and resumes the activity [intent] names, as the system starts it. */
    @JvmStatic
    fun resume(intent: Intent): Activity {
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        controllers[controller.get()] = controller
        val activity = controller.setup().visible().get()
        idle()
        return activity
    }

    /** The intent of the next activity [activity] starts, [what] (waits for it). */
    @JvmStatic
    fun started(activity: Activity, what: String): Intent {
        var started: Intent? = null
        await(what) { started != null || shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /**
     * The next activity [activity] started (waits for it), built and resumed; then, as the system does, the
     * activities its start clears (FLAG_ACTIVITY_CLEAR_TASK: the task's others; FLAG_ACTIVITY_CLEAR_TOP: [activity]
     * and the started activity's earlier instance) or [activity] if it finished
     * are destroyed, else [activity], now covered, is stopped.
     */
    @JvmStatic
    fun next(activity: Activity): Activity {
        val started = started(activity, "an activity started by ${activity.javaClass.simpleName}")
        val next = resume(started)
        val clearTop = started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
        val covered = when {
            started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 -> controllers.keys.filter { it !== next }
            clearTop -> controllers.keys.filter { it !== next && (it === activity || it.javaClass == next.javaClass) }
            else -> listOf(activity)
        }
        for (old in covered) close(old, destroy = clearTop || old.isFinishing || old !== activity)
        idle()
        return next
    }

    /**
     * Sends the app to the background from [activity] (stopped) for two seconds of the main looper's clock, in
     * which PinLockTracker ends the session once no activity of the app is started. Activities that earlier tests
     * in this JVM left started still count there (the tracker is process-wide): the session is then ended as the
     * tracker ends it.
     */
    @JvmStatic
    fun background(activity: Activity) {
        close(activity, destroy = false)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val session = DependencyLocator.resolve(AuthManager::class.java, null, null)
        if (session.getCurrentSession() != null) session.refresh()
    }

    /** The controller of an activity this helper built, to drive its lifecycle (the app to the background and back). */
    @JvmStatic
    fun controller(activity: Activity): ActivityController<*> = controllers.getValue(activity)

    private val controllers = LinkedHashMap<Activity, ActivityController<*>>()

    /**
     * Closes the app (destroys the activities this helper built, so none of their screens still listens to the
     * app's singletons in a later test), signs it out (nothing of this test's session is left for the next) and
     * stops the stand-in the last start started.
     */
    @JvmStatic
    fun stop() {
        try {
            for (activity in controllers.keys.toList()) close(activity, destroy = true)
        } finally {
            controllers.clear()
            try {
                signOut()
            } finally {
                if (::server.isInitialized) server.stop()
            }
        }
    }

    private fun close(activity: Activity, destroy: Boolean) {
        val controller = controllers.getValue(activity)
        val state = (activity as LifecycleOwner).lifecycle.currentState
        if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
        if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
        if (destroy && state != Lifecycle.State.DESTROYED) controller.destroy()
    }

    /** Runs the main looper until [until] holds (the bank's answers come on other threads); fails naming [what] after five seconds. */
    @JvmStatic
    fun await(what: String, until: () -> Boolean) {
        awaitLooper(until = until)
        if (!until()) throw AssertionError("Waited in vain for $what")
    }

    /** Waits until [activity] shows a fragment (at any depth) of the class named [simpleName], and answers it. */
    @JvmStatic
    fun screen(activity: FragmentActivity, simpleName: String): Fragment {
        fun shown(fragments: List<Fragment>): Fragment? = fragments.firstNotNullOfOrNull {
            it.takeIf { it.isVisible && it.javaClass.simpleName == simpleName } ?: shown(it.childFragmentManager.fragments)
        }
        await("$simpleName in ${activity.javaClass.simpleName}") { shown(activity.supportFragmentManager.fragments) != null }
        return shown(activity.supportFragmentManager.fragments)!!
    }

    /** Waits until [activity] or a dialog over it shows [text] (then scrolls its lists down to it), and answers its view. */
    @JvmStatic
    fun text(activity: Activity, text: String): View {
        var found: View? = null
        for (scroll in listOf(false, true)) awaitLooper {
            found = windows(activity).firstNotNullOfOrNull { find(it) { view -> view is TextView && view.text.toString() == text } }
            if (found == null && scroll) windows(activity).flatMap { lists(it) }.forEach { it.scrollBy(0, it.height / 2 + 1) }
            found != null
        }
        return found ?: throw AssertionError("Waited in vain for a visible '$text' among ${texts(activity)}")
    }

    private fun lists(view: View): List<RecyclerView> = when {
        !view.isShown -> emptyList()
        view is RecyclerView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper's work for half a second, letting quick answers of the bank arrive. */
    @JvmStatic
    fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    @JvmStatic
    fun id(activity: Activity, name: String): Int = activity.resources.getIdentifier(name, "id", activity.packageName)

    /** The visible view with the id named [name], on [activity]'s window or a dialog shown over it. */
    @JvmStatic
    fun view(activity: Activity, name: String): View {
        var found: View? = null
        val id = id(activity, name)
        await("a visible @$name in ${activity.javaClass.simpleName} ${(activity as? FragmentActivity)?.supportFragmentManager?.fragments}") { windows(activity).firstNotNullOfOrNull { find(it) { view -> view.id == id } }?.also { found = it } != null }
        return found!!
    }

    @JvmStatic
    fun click(activity: Activity, name: String) {
        view(activity, name).performClick()
        idle()
    }

    /** Presses the digit keys of [digits] on the view named [name] (the code fields read key presses). */
    @JvmStatic
    fun keys(activity: Activity, name: String, digits: String) {
        val field = view(activity, name)
        field.requestFocus()
        for (digit in digits) {
            val code = KeyEvent.KEYCODE_0 + (digit - '0')
            field.onKeyDown(code, KeyEvent(KeyEvent.ACTION_DOWN, code))
        }
        idle()
    }

    @JvmStatic
    fun type(activity: Activity, name: String, text: String) {
        val field = view(activity, name)
        // A view other than an EditText (a code's boxes) gets the text as key presses.
        if (field is EditText) field.setText(text)
        else for (char in text) KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(charArrayOf(char)).forEach { field.dispatchKeyEvent(it) }
        idle()
    }

    /** The visible view showing [text], on the topmost window that shows it (a dialog over the activity first). */
    @JvmStatic
    fun viewWithText(activity: Activity, text: String): TextView {
        var found: View? = null
        await("a visible '$text' among ${texts(activity)}") { windows(activity).reversed().firstNotNullOfOrNull { find(it) { view -> view is TextView && view.text.toString() == text } }?.also { found = it } != null }
        return found as TextView
    }

    /**
     * Taps the visible text [text] (or the row, button or item that holds it), as a user taps what
     * the screen shows (its lists scrolled down to it): on the topmost window, a button showing it before a
     * title that repeats it.
     */
    @JvmStatic
    fun clickText(activity: Activity, text: String) {
        text(activity, text)
        val window = viewWithText(activity, text).rootView
        var target: View = matches(window) { it is TextView && it.text.toString() == text }.let { all -> all.firstOrNull { it.isClickable } ?: all.first() }
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        idle()
    }

    /** The list row (an item of a RecyclerView) that shows [text]. */
    @JvmStatic
    fun row(activity: Activity, text: String): View {
        var row: View = viewWithText(activity, text)
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** Picks the item with the id named [name] from the visible toolbar's menu (its overflow included). */
    @JvmStatic
    fun clickMenuItem(activity: Activity, name: String) {
        var toolbar: Toolbar? = null
        awaitLooper { find(activity.window.decorView) { it is Toolbar && it.menu.findItem(id(activity, name)) != null }?.also { toolbar = it as Toolbar } != null }
        if (toolbar == null) throw AssertionError("Waited in vain for a toolbar with the menu item @$name")
        toolbar!!.menu.performIdentifierAction(id(activity, name), 0)
        idle()
    }

    /** The fragments on screen in [activity], nested ones included (a tab's screens sit in the tab's fragment). */
    @JvmStatic
    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun nested(fragment: Fragment): List<Fragment> =
            if (!fragment.isVisible) emptyList() else listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { nested(it) }
        return activity.supportFragmentManager.fragments.flatMap { nested(it) }
    }

    private fun find(view: View, match: (View) -> Boolean): View? = matches(view, match).firstOrNull()

    private fun matches(view: View, match: (View) -> Boolean): List<View> = when {
        !view.isShown -> emptyList()
        match(view) -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { matches(view.getChildAt(it), match) }
        else -> emptyList()
    }

    /** The texts the user sees on [activity]'s window and the dialogs shown over it, in layout order. */
    @JvmStatic
    fun texts(activity: Activity): List<String> = windows(activity).flatMap { texts(it) }

    /** The device's document picker for ACTION_OPEN_DOCUMENT, which every device has. */
    fun documentPicker() {
        val picker = ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(picker)
            addIntentFilterForActivity(picker, IntentFilter(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_OPENABLE)
                addDataType("*/*")
            })
        }
    }

    /**
     * The content address under which the device's documents provider (every device has one) serves [file], as its
     * document picker answers a pick: its name and size, and its content.
     */
    fun deviceDocument(file: File): Uri {
        Robolectric.setupContentProvider(DeviceDocuments::class.java, DeviceDocuments.AUTHORITY)
        return Uri.parse("content://${DeviceDocuments.AUTHORITY}/document/" + Uri.encode(file.absolutePath))
    }

    /** The device's documents provider ([deviceDocument]). */
    class DeviceDocuments : ContentProvider() {
        companion object { const val AUTHORITY = "com.android.externalstorage.documents" }
        private fun file(uri: Uri) = File(uri.lastPathSegment!!)
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(file(uri).name, file(uri).length())) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    /**
     * With reading storage allowed, a documents screen's "Add" opens the device's document picker ([documentPicker]),
     * which answers with the files [names] (written in the cache); returns once the screen shows them, with the
     * picker's intent.
     */
    fun pickDocuments(activity: Activity, vararg names: String): Intent {
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        click(activity, "button_add_document")
        val pick = started(activity, "the document picker")
        val files = names.map { File(activity.cacheDir, it).apply { writeText("%PDF-1.4 $it") } }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().apply {
            clipData = ClipData.newRawUri("documents", Uri.fromFile(files[0])).apply { files.drop(1).forEach { addItem(ClipData.Item(Uri.fromFile(it))) } }
        })
        await("the picked files on the screen") { texts(activity).containsAll(names.toList()) }
        return pick
    }

    /** [activity]'s window, then those of the dialogs showing. */
    @JvmStatic
    fun windows(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}

/** Runs the main looper until [until] holds, for up to twenty seconds (the bank answers slowly on a busy machine); an error that [failure] reports is thrown at once. */
private fun awaitLooper(failure: () -> Throwable? = { null }, until: () -> Boolean) {
    for (i in 0 until 400) {
        shadowOf(Looper.getMainLooper()).idle()
        failure()?.let { throw it }
        if (until()) return
        Thread.sleep(50)
    }
}
