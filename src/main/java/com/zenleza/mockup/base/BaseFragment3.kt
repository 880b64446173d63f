package com.zenleza.mockup.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Base of the routed screens: inflates [layoutId] when a subclass gives one, calls
 * [onFirstViewCreated] once per fragment instance (not again when the view is re-created from the
 * back stack) and hands back presses to [handleBackPress].
 */
abstract class BaseFragment3 : BaseFragment(), BackPressHandler {

    /** 0 leaves the view to a subclass's own onCreateView. */
    open val layoutId: Int
        get() = 0

    private var firstViewCreated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = layoutId
        return if (layout != 0) inflater.inflate(layout, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!firstViewCreated) {
            firstViewCreated = true
            onFirstViewCreated(view, savedInstanceState)
        }
    }

    open fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    /** False lets the host handle back. */
    open fun handleBackPress(): Boolean = false

    override fun onBackPressed(): Boolean = handleBackPress()
}
