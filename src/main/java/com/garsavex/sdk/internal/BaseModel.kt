package com.garsavex.sdk.internal

/** The verification SDK's internal model contract: a model reports to the presenter attached to it. */
interface BaseModel<P> {
    fun attachPresenter(presenter: P)
}
