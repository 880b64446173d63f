/*
 * Registers one Resolver binding in the module, created through a SingletonProvider as a
 * TransferSanctionChecker that receives the ProfileSource looked up from DependencyLocator.
 */
package com.zenleza.mockup.transfer.module

import com.zenleza.mockup.drawable.TransferSanctionChecker
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource

val module = ModuleFactory.createModule {
    bind(Resolver::class.java, null, false, SingletonProvider<Resolver>(false) {
        TransferSanctionChecker(DependencyLocator.get(ProfileSource::class.java, null, null))
    })
}
