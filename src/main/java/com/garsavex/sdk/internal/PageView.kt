package com.garsavex.sdk.internal

import android.view.View

/** One page of a multi-page screen: its view and which screen it is. */
interface PageView {
    val view: View
    val page: ScreenType
}
