/*
 * Same keypad as KeyboardView, inflated from a fixed-size layout that must carry the same view
 * ids.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.util.AttributeSet
import com.zenleza.mockup.resources.R

class KeyboardViewFixedSize @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : KeyboardView(context, attrs, defStyleAttr) {

    override fun getLayout(): Int {
        return R.layout.include_custom_keyboard_fixed_size
    }
}
