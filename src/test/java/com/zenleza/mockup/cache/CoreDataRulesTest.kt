package com.zenleza.mockup.cache

import androidx.appcompat.widget.Toolbar
import clientapp.swiftcom.org.R
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Rates
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.UserRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The local store the data layer rests on: contacts, synced entities, rates from JSON, menus. */
@RunWith(RobolectricTestRunner::class)
class CoreDataRulesTest {

    @Before
    fun setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
    }

    @Test
    fun storedContactsAndSyncedUserComeBackFromTheDatabase() {
        val contact = Contact("c1", "Ann Lee", "photo.png")
        val phone = Contact.Phone("+15550100", "mobile")
        (contact.phones as MutableList<Contact.Phone>).add(phone)
        (contact.emails as MutableList<Contact.Email>).add(Contact.Email("ann@example.com", "home"))
        contact.addItemToWallet("W-7", phone)
        ContactsDao().saveContacts(listOf(contact), true)

        val read = ContactsDao().loadContacts().single()
        assertEquals("c1", read.id)
        assertEquals("Ann Lee", read.name)
        assertEquals(listOf(phone), read.phones)
        assertEquals("ann@example.com", read.emails.single().email)
        assertEquals("W-7", read.findWalletContaining(phone)?.id)

        // A later state without a value keeps the synced user; only the state changes.
        val users = UserRepo(SyncRepository(GsonUtils.gson))
        users.set(UserEntity(SyncState.SYNCED, User(userId = "u-1", email = "ann@example.com")))
        users.set(UserEntity(SyncState.ERROR, null))
        assertEquals(SyncState.ERROR, users.get().state)
        assertEquals("u-1", users.profile?.userId)
        assertEquals("u-1", UserRepo(SyncRepository(GsonUtils.gson)).get().value?.userId)
    }

    @Test
    fun ratesAreReadPerCurrencyPairAndABadExpiryIsDropped() {
        val json = """{"expireIn":60,"expireAt":"not a date",
            "rates":{"USD":{"EUR":{"hash":"h1","rate":0.9}},"EUR":{"USD":{"rate":1.1}}}}"""
        val rates = GsonUtils.fromJson<Rates>(json, Rates::class.java)!!

        assertEquals(60L, rates.expireIn)
        assertNull(rates.expireAt)
        val usdEur = rates.rates!!.single { it.from == CurrencyCode.USD }
        assertEquals(CurrencyCode.EUR, usdEur.to)
        assertEquals("h1", usdEur.hash)
        assertEquals(0.9, usdEur.rate!!, 0.0)
        assertNull(rates.rates!!.single { it.from == CurrencyCode.EUR }.hash)
    }

    @Test
    fun toolbarMenuIsInflatedWithItsTitles() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val toolbar = Toolbar(context)
        toolbar.inflateToolbarMenu(R.menu.common_done_always_visible)
        assertEquals("Done", toolbar.menu.findItem(R.id.done).title.toString())
    }
}
