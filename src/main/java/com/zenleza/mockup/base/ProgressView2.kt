package com.zenleza.mockup.base

/**
 * Progress, content and empty states of a screen view (BaseScreen implements it); the Kotlin form
 * of ProgressView, so that callers can leave out the flags.
 */
interface ProgressView2 {

    fun showProgress(addBackground: Boolean = false)

    fun hideProgress(removeBackground: Boolean = false)

    fun showMessage(message: String?, onFadeOutAnimationEnd: (() -> Unit)? = null)

    fun showContent()

    fun hideContent()

    fun showEmpty()

    fun hideEmpty()

    /** The blocking progress dialog, under the name the presenters call it by (BaseScreen shows it in showEmpty). */
    fun showProgressDialog() = showEmpty()

    fun hideProgressDialog() = hideEmpty()
}
