package com.garsavex.sdk.internal

/** Stand-in for the verification SDK's internal model contract (the SDK's internals can't be had): a model reports to the presenter attached to it. */
interface BaseModel<P> {
    fun attachPresenter(presenter: P)
}
