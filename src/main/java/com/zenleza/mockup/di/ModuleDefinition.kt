/*
 * Holds a builder's bindings until loadModules registers them.
 */
package com.zenleza.mockup.di

class ModuleDefinition(val dependencies: List<Dependency>)
