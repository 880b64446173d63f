package com.garsavex.sdk.internal

import java.util.concurrent.Executor

/** The screens' executors: mainThread runs work on the main thread after the current call returns. */
object AppExecutors {
    private val main = Executor { TaskDispatcherProvider.dispatcher().post(it) }

    @JvmStatic
    fun mainThread(): Executor = main
}
