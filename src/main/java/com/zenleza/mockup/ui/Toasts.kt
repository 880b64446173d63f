package com.zenleza.mockup.ui

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Shows [message] as a toast for [duration] (Toast.LENGTH_SHORT or LENGTH_LONG); without a context nothing shows. */
fun Fragment.showToast(message: String?, duration: Int) {
    val context = context ?: return
    Toast.makeText(context, message, duration).show()
}
