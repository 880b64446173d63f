/*
 * Render updates: Start shows the recovery form, and PrefillContact fills the contact field.
 */
package com.zenleza.mockup.restoreaccess

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class RestoreAccessUpdate : Stateful {

    object Start : RestoreAccessUpdate()

    class PrefillContact(val contact: String) : RestoreAccessUpdate()
}
