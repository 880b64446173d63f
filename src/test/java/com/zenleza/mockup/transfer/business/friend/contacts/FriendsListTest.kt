package com.zenleza.mockup.transfer.business.friend.contacts

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.ScreenFactory
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.format.PermissionManager
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.transfer.business.R
import com.zenleza.mockup.transfer.business.friend.contacts.sync.FriendsSyncService
import com.zenleza.mockup.transfer.startSignedInBank
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.android.support.SupportAppScreen
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints
import com.zenleza.mockup.transfer.await

/**
 * Friends from the phone book: the background sync (FriendsSyncService) sends the phone's contacts to the bank,
 * which matches them to its clients; the contacts screen (TRANSFER_TO_CONTACT) lists the friends it matched first.
 */
@RunWith(RobolectricTestRunner::class)
class FriendsListTest {

    /** The phone's contacts as the contacts provider gives them: Ann by e-mail, Bob and Carl by phone (Bob's as the phone book spells it). */
    class PhoneBook : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? =
            when (uri) {
                ContactsContract.Contacts.CONTENT_URI -> rows(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.PHOTO_URI), arrayOf("1", "Ann", null), arrayOf("2", "Bob", null), arrayOf("3", "Carl", null))
                Phone.CONTENT_URI -> rows(arrayOf(Phone.CONTACT_ID, Phone.NUMBER, Phone.TYPE),
                    arrayOf("2", "+44 7700 900222", "2"), arrayOf("3", "+447700900333", "2"))
                Email.CONTENT_URI -> rows(arrayOf(Email.CONTACT_ID, Email.ADDRESS, Email.TYPE), arrayOf("1", "ann@example.com", "1"))
                ContactsContract.RawContacts.CONTENT_URI -> rows(arrayOf("version"), arrayOf("4"), arrayOf("2"), arrayOf("7"))
                else -> null
            }

        private fun rows(columns: Array<String>, vararg values: Array<String?>) =
            MatrixCursor(columns).apply { values.forEach { addRow(it) } }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private lateinit var server: BankServer

    @Before
    fun setUp() {
        server = startSignedInBank {
            // As the core module binds it (an earlier test may have left a client with its own session).
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            // As the app module binds it: the contacts permission is read from the system.
            bind(PermissionRequester::class.java, null, true, SingletonProvider(true) { PermissionManager() })
        }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theSyncMatchesThePhoneBookAtTheBankAndTheListShowsTheFriendsFirst() {
        @Suppress("UNCHECKED_CAST")
        val users = server.state()["users"] as MutableMap<String, CoreEndpoints.Account>
        users["ann@example.com"] = CoreEndpoints.Account("ann@example.com", "-", "Ann", "Lee", "100000002")
        users["bob@example.com"] = CoreEndpoints.Account("bob@example.com", "-", "Bob", "Ray", "100000003")
        server.state()[PhoneResetEndpoints.PHONES] = mutableMapOf("bob@example.com" to "+447700900222")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.buildContentProvider(PhoneBook::class.java).create(ContactsContract.AUTHORITY)

        // The job the app schedules once its PIN is set.
        val sync = Robolectric.buildService(FriendsSyncService::class.java).create().get()
        sync.onStartJob(null)
        await { shadowOf(sync).getIsJobFinished() }

        // The phone book is unchanged since: the screen lists what the sync matched, without asking the bank again.
        users.remove("ann@example.com")
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        val screen = ScreenFactory().getScreen(ScreenType.TRANSFER_TO_CONTACT, createRootScope().id.toBundle()) as SupportAppScreen
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen.fragment).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)
        await { (list.adapter?.itemCount ?: 0) > 2 }

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
            row.findViewById<TextView>(R.id.name)?.let { it.text.toString() to (row.findViewById<View>(R.id.epaLogo).visibility == View.VISIBLE) }
                ?: (row as? TextView)?.let { it.text.toString() to false }
        }
        // The bank's clients first under their count, then the other contacts by letter.
        assertEquals(listOf("2 contacts" to false, "Ann" to true, "Bob" to true, "C" to false, "Carl" to false), rows)
    }
}
