package ui.common.view.inflate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a list row into its parent without attaching it, as RecyclerView wants. */
object ItemInflater {

    fun inflate(parent: ViewGroup, context: Context, layoutRes: Int): View =
        LayoutInflater.from(context).inflate(layoutRes, parent, false)
}
