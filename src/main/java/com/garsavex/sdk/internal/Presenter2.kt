package com.garsavex.sdk.internal

/** A screen's presenter, started once its view is ready. */
interface Presenter2 {
    fun start()
}
