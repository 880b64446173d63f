package com.zenleza.mockup.di

/**
 * The block runs immediately, once; the module holds the bindings it made.
 */
fun createModule(moduleDeclarationBlock: ModuleBuilder.() -> Unit): ModuleDefinition {
    val builder = ModuleBuilder()
    builder.moduleDeclarationBlock()
    return ModuleDefinition(builder.dependencyList)
}

/** The callers' entry to [createModule] above, under the name the module files use. */
object ModuleFactory {
    fun createModule(moduleDeclarationBlock: ModuleBuilder.() -> Unit): ModuleDefinition =
        com.zenleza.mockup.di.createModule(moduleDeclarationBlock)
}
