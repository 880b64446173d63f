/*
 * Lists the updates that PageSettingsFragment draws: new item lists, a cipher to authenticate, and
 * biometric success or error.
 */
package com.zenleza.mockup.more.page

import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.mvp.arch.state.Stateful
import javax.crypto.Cipher

/**
 * Because the class is sealed, the when in onStateChanged covers every case without an else
 * branch.
 */
sealed class PageSettingsUpdate : Stateful {
    object BiometricSuccess : PageSettingsUpdate()
    object BiometricError : PageSettingsUpdate()
    class CipherUpdate(val cipher: Cipher) : PageSettingsUpdate()
    class ItemsUpdate(val data: List<BaseItem>) : PageSettingsUpdate()
}
