package com.zenleza.mockup.format

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zenleza.mockup.core.utils.appContext

/** Puts text on the system clipboard and reads it back. A null context or text copies nothing. */
object ClipboardHelper {

    fun copyToClipboard(context: Context?, text: CharSequence?) {
        if (context == null || text == null) return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    fun copy(context: Context?, text: CharSequence?) = copyToClipboard(context, text)

    fun getClipboardText(): String? {
        val clipboard = appContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return null
        return if (clip.itemCount > 0) clip.getItemAt(0).coerceToText(appContext())?.toString() else null
    }
}
