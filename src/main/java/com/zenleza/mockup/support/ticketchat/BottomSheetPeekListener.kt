/*
 * When the dialog is shown, sets the bottom sheet's peek height to the screen height, so the sheet
 * opens at full height instead of part way.
 */
package com.zenleza.mockup.support.ticketchat

import android.content.DialogInterface

import com.zenleza.mockup.core.utils.DeviceUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetPeekListener(private val behavior: BottomSheetBehavior<*>)
    : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        behavior.setPeekHeight(DeviceUtils.instance.getScreenSize().y)
    }
}
