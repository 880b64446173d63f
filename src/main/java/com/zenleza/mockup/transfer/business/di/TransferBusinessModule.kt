/*
 * Registers the transfer business bindings in one DI module, built when the object is first used
 * and returned as the same instance by getModule. Each binding is a singleton provider keyed by an
 * interface type with no qualifier. The common-template repository is built from the other two
 * repository bindings, which it resolves when it is created, so both must be resolvable from the
 * same container.
 */
package com.zenleza.mockup.transfer.business.di

import com.zenleza.mockup.contracts.Initializer
import com.zenleza.mockup.contracts.Resolver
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

    private val module = createModule {
        bind(TemplateRepository::class.java, null, false, SingletonProvider(false) { TransferTemplateRepository(resolve(Resolver::class.java)) })
        bind(TemplateRepositoryExtended::class.java, null, false, SingletonProvider(false) { TemplateRepository2() })
        // There are two TemplateRepository types, and this one is the common one; it needs its
        // full name because the simple name is imported from the business package.
        bind(com.zenleza.mockup.transfer.common.template.TemplateRepository::class.java, null, false, SingletonProvider(false) {
            TemplateRepositoryImpl(
                resolve(TemplateRepository::class.java),
                resolve(TemplateRepositoryExtended::class.java)
            )
        })
        bind(Initializer::class.java, null, false, SingletonProvider(false) { ContactsSyncStarter() })
    }

    @JvmStatic
    fun getModule(): ModuleDefinition {
        return module
    }
}
