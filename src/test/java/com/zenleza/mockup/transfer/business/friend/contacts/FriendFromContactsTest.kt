package com.zenleza.mockup.transfer.business.friend.contacts

import android.Manifest
import android.provider.ContactsContract
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.transfer.business.BusinessTransfersTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints

/**
 * A friend picked from the phone's contacts, from home: the Send tab, "another person" (the contacts screen),
 * which reads the phone book the user lets it read and asks the bank which numbers are its clients; the
 * contact picked fills the friend transfer's recipient.
 */
@RunWith(RobolectricTestRunner::class)
class FriendFromContactsTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    @Suppress("UNCHECKED_CAST")
    fun aContactWhoseNumberIsAClientOfTheBankIsPickedAsTheRecipient() {
        // The device's phone book (Bob's number is that of another client of the bank), which the user lets the app read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.buildContentProvider(BusinessTransfersTest.PhoneBook::class.java).create(ContactsContract.AUTHORITY)
        val bob = CoreEndpoints.Account("bob@example.com", "bob-password", "Bob", "Brown", "100000003")
        val home = ShownScreens.signedInClient { server ->
            (server.state()["users"] as MutableMap<String, CoreEndpoints.Account>)[bob.login] = bob
            (server.state()[PhoneResetEndpoints.PHONES] as MutableMap<String, String>)[bob.login] = "+447700900222"
        }

        SignedInApp.click(home, "tab_transfer_out")
        ShownScreens.tap(home, "Transfer another person")
        SignedInApp.screen(home, "ContactsFragment")
        ShownScreens.tap(home, "Bob")

        SignedInApp.screen(home, "TransferFriendFragment")
        assertEquals(listOf("Bob"), ShownScreens.texts(home, "contactName"))
        assertEquals(listOf("100000003"), ShownScreens.texts(home, "contact"))
    }
}
