/*
 * Inflates a keypad layout and turns its button clicks into KeyboardListener callbacks. The
 * constructor inflates the layout from getLayout, then registers this view as click handler on the
 * digit, delete, forget and optional biometric views. onClick routes clicks by view id, and any
 * other TextView reports its label as the pressed key. Subclasses change the layout by overriding
 * getLayout. setKeyboardClickable can block all touches at once.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.zenleza.mockup.resources.R

open class KeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    interface KeyboardListener {
        fun onDeleteLongClick() {}
        fun onKeyPressed(key: String)
        fun onDelete()
        fun onForget() {}
        fun onBiometric() {}
    }

    /**
     * Called from init during construction, so an override runs before the subclass's own fields
     * are set and should return a constant.
     */
    @LayoutRes
    protected open fun getLayout(): Int {
        return R.layout.include_custom_keyboard
    }

    private var listener: KeyboardListener? = null

    init {
        inflate(context, getLayout(), this)

        // These lookups assume the views exist, so a layout missing any of these ids throws here;
        // only biometric is optional.
        findViewById<View>(R.id.forgetView).setOnClickListener(this)
        findViewById<View>(R.id.delete).setOnClickListener(this)
        findViewById<View>(R.id.btn0).setOnClickListener(this)
        findViewById<View>(R.id.btn1).setOnClickListener(this)
        findViewById<View>(R.id.btn2).setOnClickListener(this)
        findViewById<View>(R.id.btn3).setOnClickListener(this)
        findViewById<View>(R.id.btn4).setOnClickListener(this)
        findViewById<View>(R.id.btn5).setOnClickListener(this)
        findViewById<View>(R.id.btn6).setOnClickListener(this)
        findViewById<View>(R.id.btn7).setOnClickListener(this)
        findViewById<View>(R.id.btn8).setOnClickListener(this)
        findViewById<View>(R.id.btn9).setOnClickListener(this)
        findViewById<View>(R.id.biometric)?.setOnClickListener(this)

        // Returning true consumes the long press, so the plain delete click does not also fire.
        findViewById<View>(R.id.delete).setOnLongClickListener { v ->
            listener?.onDeleteLongClick()
            true
        }
    }

    override fun onClick(v: View) {
        // With no listener set, clicks are dropped.
        val listener = listener ?: return
        when (v.id) {
            R.id.forgetView -> listener.onForget()
            R.id.delete -> listener.onDelete()
            R.id.biometric -> listener.onBiometric()
            else -> if (v is TextView) {
                listener.onKeyPressed(v.text.toString())
            }
        }
    }

    private var keyboadClickable = true

    fun setKeyboardClickable(clickable: Boolean) {
        keyboadClickable = clickable
    }

    /**
     * While not clickable, this returns true and intercepts every touch before any button sees it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return !keyboadClickable
    }

    /**
     * Showing the biometric view hides delete, and the reverse.
     */
    fun setBiometricViewVisible(isVisible: Boolean) {
        findViewById<View>(R.id.biometric)?.visibility = if (isVisible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.delete).visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    fun setCancelText(@StringRes textId: Int) {
        findViewById<TextView>(R.id.forgetView).setText(textId)
    }

    fun setForgetViewVisible(forgetViewVisible: Boolean) {
        if (forgetViewVisible) {
            findViewById<View>(R.id.forgetView).visibility = View.VISIBLE
        } else {
            // INVISIBLE, unlike GONE, keeps the view's space in the layout.
            findViewById<View>(R.id.forgetView).visibility = View.INVISIBLE
        }
    }

    fun setListener(listener: KeyboardListener?) {
        this.listener = listener
    }
}
