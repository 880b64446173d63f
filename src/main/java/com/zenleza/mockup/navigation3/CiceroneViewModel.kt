package com.zenleza.mockup.navigation3

import androidx.lifecycle.ViewModel
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

/**
 * Keeps the Cicerone instance across configuration changes.
 *
 * @see RouterHolder
 */
internal class CiceroneViewModel : ViewModel() {
    /**
     * Initialised once per view model, so it outlives configuration changes of its owner.
     */
    val cicerone: Cicerone<Router> = Cicerone.create()
}
