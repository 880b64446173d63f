package com.zenleza.mockup.core.utils

import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.widget.PopupMenu

// The menu extensions of ViewExtensionsKt, called with the receiver as first argument.
@JvmName("inflateMenuWith")
fun inflateMenu(inflater: MenuInflater, menu: Menu, menuResId: Int) = inflater.inflateMenu(menu, menuResId)

@JvmName("inflatePopupMenuWith")
fun inflateMenu(popup: PopupMenu, menu: Menu, menuResId: Int) = popup.inflateMenu(menu, menuResId)
