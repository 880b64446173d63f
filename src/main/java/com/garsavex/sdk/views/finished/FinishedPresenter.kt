package com.garsavex.sdk.views.finished

/** The finished screen's actions. */
internal interface FinishedPresenter {
    fun start()
    fun onDoneClicked()
    fun onBackClicked()
    fun onExitConfirmed()
}
