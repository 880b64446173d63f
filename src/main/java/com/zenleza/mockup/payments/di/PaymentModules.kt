/*
 * Declares a DI module binding four payment interfaces to their implementations. PaymentService
 * and Bindable are bound through SingletonProvider, while ScreenProvider and FragmentInitializer
 * are bound through Factory. Each bind uses a null qualifier and false flags.
 */
package com.zenleza.mockup.payments.di

import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleDefinition
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.payments.constraint.ConstraintSheetLauncher
import com.zenleza.mockup.payments.FeeUpdaterFactory
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.paymenttypes.AppShortcutManager

private val module = ModuleFactory.createModule {
    bind(PaymentService::class.java, null, false, SingletonProvider(false) { PaymentRepository() })
    bind(Bindable::class.java, null, false, SingletonProvider(false) { AppShortcutManager() })
    bind(ScreenProvider::class.java, null, false, Factory { FeeUpdaterFactory() })
    bind(FragmentInitializer::class.java, null, false, Factory { ConstraintSheetLauncher() })
}

/**
 * Returns the single module built when this file is initialised, the same object on every call.
 */
fun getModule(): ModuleDefinition = module
