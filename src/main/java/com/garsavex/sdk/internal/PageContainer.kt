package com.garsavex.sdk.internal

import android.view.ViewGroup

/**
 * A stack of pages shown in one container view: the top page is shown over the others. The pages
 * follow the screen's lifecycle (those that are a [Lifecycle]); a page pushed later is brought up
 * to where the screen is, and a popped one is taken down and dropped. The listener hears when the
 * stack gets its first page and when its last one leaves.
 */
class PageContainer(private val container: ViewGroup) {

    /** The lifecycle calls a page receives; each does nothing unless the page needs it. */
    interface Lifecycle {
        fun create() {}
        fun start() {}
        fun resume() {}
        fun pause() {}
        fun stop() {}
        fun destroy() {}
    }

    interface Listener {
        fun onActive()
        fun onInactive()
    }

    private val pages = ArrayList<PageView>()
    private var listener: Listener? = null
    private var started = false
    private var resumed = false

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun isEmpty() = pages.isEmpty()

    /** The screen the top page is. */
    fun getPage(): ScreenType = pages.last().page

    fun push(page: PageView) {
        pages.add(page)
        container.addView(page.view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        (page as? Lifecycle)?.let {
            it.create()
            if (started) it.start()
            if (resumed) it.resume()
        }
        if (pages.size == 1) listener?.onActive()
    }

    /** Takes the top page away; an empty stack stays as it is. */
    fun pop() {
        val page = pages.removeLastOrNull() ?: return
        (page as? Lifecycle)?.let {
            if (resumed) it.pause()
            if (started) it.stop()
            it.destroy()
        }
        container.removeView(page.view)
        if (pages.isEmpty()) listener?.onInactive()
    }

    fun create() {
        container.removeAllViews()
    }

    fun start() {
        started = true
        each { start() }
    }

    fun resume() {
        resumed = true
        each { resume() }
    }

    fun pause() {
        resumed = false
        each { pause() }
    }

    fun stop() {
        started = false
        each { stop() }
    }

    fun destroy() {
        each { destroy() }
        pages.clear()
        container.removeAllViews()
    }

    private fun each(call: Lifecycle.() -> Unit) = pages.filterIsInstance<Lifecycle>().forEach(call)
}
