package com.zenleza.mockup.di

/**
 * The block runs immediately, once; the module holds the bindings it made.
 */
fun createModule(moduleDeclarationBlock: ModuleBuilder.() -> Unit): ModuleDefinition {
    val builder = ModuleBuilder()
    builder.moduleDeclarationBlock()
    return ModuleDefinition(builder.dependencyList)
}
