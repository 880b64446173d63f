/*
 * On state restore, reads a string from the shared scope and pushes it to the view. Every close
 * request, back press included, goes to the navigator, and back is reported as handled; all three
 * lateinit fields must be set first.
 */
package com.zenleza.mockup.blockinfo

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken

internal class PinResultPresenterImpl : BasePresenter(), PopupCloser {

    lateinit var navigator: ScreenCloser
    lateinit var view: SearchListener
    lateinit var scope: Scope

    override fun onRestoreState(extras: Bundle?) {
        super.onRestoreState(extras)
        view.onSearchResult(scope.getValue(object : TypeToken<String>() {}.toString()) as String?)
    }

    override fun close() = navigator.close()

    override fun onBackPressed() = true.also { navigator.close() }

}
