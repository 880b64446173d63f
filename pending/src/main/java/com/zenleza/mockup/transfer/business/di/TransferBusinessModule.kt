package com.zenleza.mockup.transfer.business.di

import com.zenleza.mockup.contracts.Initializer
import com.zenleza.mockup.di.ModuleDefinition
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.di.createModule
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.transfer.business.friend.contacts.sync.ContactsSyncStarter
import com.zenleza.mockup.transfer.business.templates.TemplateRepository
import com.zenleza.mockup.transfer.business.templates.TemplateRepositoryImpl
import com.zenleza.mockup.transfer.business.templates.TransferTemplateRepository
import com.zenleza.mockup.transfer.common.template.TemplateRepository2
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended

object TransferBusinessModule {

    /**
     * Built once, when the object is first accessed; getModule always returns this same
     * definition.
     */
    private val module = createModule {
        bind<TemplateRepository>(provider = SingletonProvider(false) { TransferTemplateRepository(resolve()) })
        bind<TemplateRepositoryExtended>(provider = SingletonProvider(false) { TemplateRepository2() })
        // Fully qualified because the imported TemplateRepository is a different interface with
        // the same simple name.
        bind<com.zenleza.mockup.transfer.common.template.TemplateRepository>(provider = SingletonProvider(false) {
            // Both arguments are resolved by constructor parameter type, from the two bindings
            // above.
            TemplateRepositoryImpl(
                resolve(),
                resolve()
            )
        })
        bind<Initializer>(provider = SingletonProvider(false) { ContactsSyncStarter() })
    }

    @JvmStatic
    fun getModule(): ModuleDefinition {
        return module
    }
}
