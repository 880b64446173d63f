/*
 * Declares a dependency module that binds three repository interfaces to implementations. Each
 * implementation is created by the lambda passed to its SingletonProvider.
 */
package com.zenleza.mockup.modules

import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.ModuleDefinition
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.di.bind
import com.zenleza.mockup.di.createModule as module
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.repository2.AccountLoader
import com.zenleza.mockup.repository2.ItemRepository
import com.zenleza.mockup.repository2.RemoteService
import com.zenleza.mockup.address2.AccountRepository
import com.zenleza.mockup.address.AddressRepository
import com.zenleza.mockup.contactconfirm.SyncUserRepository

val moreProfileModule: ModuleDefinition = module {

    bind(ItemRepository::class.java, null, false, SingletonProvider<ItemRepository>(false) { AddressRepository() })

    bind(RemoteService::class.java, null, false, SingletonProvider<RemoteService>(false) { AccountRepository() })

    // StatusSource is resolved inside the lambda, so the lookup happens when the provider runs the
    // lambda, not when this module is declared.
    bind(AccountLoader::class.java, null, false, SingletonProvider<AccountLoader>(false) {
        SyncUserRepository(resolve(StatusSource::class.java, null, null))
    })

}
