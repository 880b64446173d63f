package com.zenleza.mockup.di

/**
 * Each call gets a new container, but all containers share one registry.
 */
fun initDi(diAction: DiContainer.() -> Unit) {
    diAction(DiContainer())
}
