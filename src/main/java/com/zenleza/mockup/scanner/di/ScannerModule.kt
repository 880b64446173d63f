/*
 * Registers a Factory that supplies CardScanVisibilityListener as the binding for
 * FragmentVisibilityListener in the scanner module.
 */
package com.zenleza.mockup.scanner.di

import com.zenleza.mockup.contracts.FragmentVisibilityListener
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.createModule
import com.zenleza.mockup.scanner.ui.CardScanVisibilityListener

val scannerModule = createModule {
    bind(FragmentVisibilityListener::class.java, null, false, Factory<FragmentVisibilityListener> { CardScanVisibilityListener() })
}
