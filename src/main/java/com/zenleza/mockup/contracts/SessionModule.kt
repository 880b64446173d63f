/*
 * Binds IconProvider to a CardIconProvider built through SingletonProvider with false as its flag,
 * the module's only binding.
 */
package com.zenleza.mockup.contracts

import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.format.CardIconProvider

// region initialization
val sessionModule = ModuleFactory.createModule {
    bind(IconProvider::class.java, null, false, SingletonProvider(false) {
        CardIconProvider()
    })
}
// endregion
