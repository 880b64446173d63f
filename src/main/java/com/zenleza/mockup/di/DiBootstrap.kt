package com.zenleza.mockup.di

/**
 * Each call gets a new container, but all containers share one registry.
 */
fun initDi(diAction: DiContainer.() -> Unit) {
    diAction(DiContainer())
}

/** The callers' entry to [initDi] above: the Application boots the modules through it. */
object DiBootstrap {
    fun initDi(diAction: DiContainer.() -> Unit) = com.zenleza.mockup.di.initDi(diAction)
}
