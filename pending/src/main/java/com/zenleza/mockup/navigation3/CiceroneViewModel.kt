package com.zenleza.mockup.navigation3

import androidx.lifecycle.ViewModel
import u.a.a.b
import u.a.a.f_2

/**
 * Keeps the Cicerone instance across configuration changes.
 *
 * @see RouterHolder
 */
internal class CiceroneViewModel : ViewModel() {
    /**
     * Initialised once per view model, so it outlives configuration changes of its owner.
     */
    val cicerone: b<f_2> = b.a()
}
