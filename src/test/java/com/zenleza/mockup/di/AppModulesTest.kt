package com.zenleza.mockup.di

import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.AuthManager.AuthState
import com.zenleza.mockup.contracts.AuthManager.AuthType
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.sync.UserRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.zenleza.mockup.address.AddressRepository
import com.zenleza.mockup.address2.AccountRepository
import com.zenleza.mockup.repository2.ItemRepository
import com.zenleza.mockup.repository2.RemoteService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Resolves through the modules the Application loads. */
@RunWith(RobolectricTestRunner::class)
class AppModulesTest {

    /** One AuthManager for the app: a started session is kept and announced, a refresh drops it; no token starts nothing. */
    @Test
    fun authManagerKeepsTheStartedSession() {
        val auth = DependencyLocator.resolve(AuthManager::class.java)
        val states = auth.getStateStream().test()
        auth.startAuth(null, AuthType.PIN)
        states.assertNoValues()

        val token = TokenResponse()
        auth.startAuth(token, AuthType.PIN)
        assertSame(token, DependencyLocator.resolve(AuthManager::class.java).getCurrentSession())
        auth.refresh()

        assertNull(auth.getCurrentSession())
        assertEquals(AuthType.PIN, (states.values()[0] as AuthState.Required).authType)
        assertSame(AuthState.Idle, states.values()[1])
    }

    /** The sync repositories the modules bind write through the one SyncStorage: another repository over it reads the user back. */
    @Test
    fun syncRepositoriesShareOneStorage() {
        DependencyLocator.resolve(ProfileSource::class.java).set(UserEntity(SyncState.SYNCED, User(userId = "42")))

        val again = UserRepo(DependencyLocator.resolve(SyncStorage::class.java))
        assertEquals("42", again.get().value?.userId)
    }

    /** The address picker's repositories (modules.moreProfileModule): the address list and the address documents. */
    @Test
    fun addressPickerRepositoriesAreBound() {
        assertTrue(DependencyLocator.resolve(ItemRepository::class.java) is AddressRepository)
        assertTrue(DependencyLocator.resolve(RemoteService::class.java) is AccountRepository)
    }
}
