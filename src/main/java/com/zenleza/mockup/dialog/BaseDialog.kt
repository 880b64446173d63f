package com.zenleza.mockup.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

/**
 * [Dialog] with [DialogInterface] support.
 */
abstract class BaseDialog(context: Context, themeResId: Int)
    : Dialog(context, themeResId), DialogInterface
