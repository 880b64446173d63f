/*
 * Shows a row of digit cells and collects a numeric code typed on the soft keyboard into one
 * buffer. Key presses from the input connection reach onKeyDown, which edits codeBuilder;
 * refreshItems then copies each character into its cell and selects the cell after the last digit,
 * and the change listener receives the new string. onMeasure gives every cell the same size and
 * works out the gap between cells, which onLayout reuses to place them left to right. setError
 * passes an error flag to every cell and posts a task that clears it two seconds later.
 */
package com.zenleza.mockup.widget.code

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.resources4.StyleableAttrs

@SuppressLint("Recycle")
class CodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    /**
     * Posted by setError and onAttachedToWindow; cancelled when the flag changes or when the view
     * leaves the window.
     */
    private val clearErrorTask = Runnable {
        // Set error state to false
        setError(false)
    }

    // Space between items, recalculated in onMeasure
    private var itemSpacing = ResourceUtils.dpToPx(12)

    /**
     * Holds the typed digits, and its length decides which cell is selected; key input stops
     * appending once the length reaches childCount.
     */
    private val codeBuilder = StringBuilder()

    private var codeChangeListener: ((String) -> Unit)? = null

    /**
     * Specifies whether view is in error state
     */
    private var error = false

    init {
        val arr = context.obtainStyledAttributes(attrs, StyleableAttrs.CodeView)
        // Defaults to six cells when the attribute is absent; each cell starts 36 dp wide and 52
        // dp tall, and onMeasure treats these as the preferred width and the fallback height.
        val itemCount = arr.getInteger(StyleableAttrs.CodeView_item_count, 6)
        val itemHeight = ResourceUtils.dpToPx(52)
        val maxItemWidth = ResourceUtils.dpToPx(36)
        // Instantiate item views
        for (i in 0 until itemCount) {
            val child = CodeItemView(context, attrs)
            val lp = ViewGroup.LayoutParams(maxItemWidth, itemHeight)
            addView(child, lp)
        }
        arr.recycle()
        // Lets a tap give the view focus, and the click listener then asks for the keyboard.
        isFocusableInTouchMode = true
        isClickable = true
        this.setOnClickListener { showKeyboard() }
        refreshItems()
    }

    /**
     * Posted, so the keyboard request runs on a later pass of the message queue.
     */
    private fun showKeyboard() = post {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this@CodeView, InputMethodManager.SHOW_FORCED)
    }

    private fun refreshItems() {
        for (i in 0 until childCount) {
            val item = getChildAt(i) as CodeItemView
            if (i < codeBuilder.length) {
                item.text = codeBuilder[i].toString()
            } else {
                item.text = null
            }
            // Exactly one cell is selected while fewer digits than cells are entered: with 6 cells
            // and "12", cell 2 is selected; with 6 digits, none is.
            item.isSelected = i == codeBuilder.length
        }
    }

    var code: String
        get() = codeBuilder.toString()
        set(value) {
            // Replaces the whole buffer; unlike key input, this neither limits the length to
            // childCount nor calls the change listener.
            codeBuilder.replace(0, codeBuilder.length, value)
            refreshItems()
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An error set while detached posted nothing, or its task was cancelled on detach, so the
        // clear is scheduled again here.
        if (error) {
            handler.postDelayed(clearErrorTask, 2000)
        }
    }

    /**
     * Together with onCreateInputConnection, returning true lets the soft keyboard attach to this
     * view.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // Asks the keyboard for a number pad, no full-screen extract UI and a Done action.
        outAttrs.inputType = EditorInfo.TYPE_CLASS_NUMBER
        outAttrs.imeOptions =
            EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        outAttrs.initialSelStart = 0
        // A non-editor BaseInputConnection turns committed text into key events, which then reach
        // onKeyDown.
        return BaseInputConnection(this, false)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(clearErrorTask)
        super.onDetachedFromWindow()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Key codes 7 to 16 are KEYCODE_0 to KEYCODE_9; once every cell is filled, further
            // digits are consumed but ignored.
            if (keyCode in 7..16) {
                if (codeBuilder.length < childCount) {
                    val char = event.keyCharacterMap.getNumber(event.keyCode)
                    codeBuilder.append(char)
                    refreshItems()
                    codeChangeListener?.invoke(codeBuilder.toString())
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (codeBuilder.isNotEmpty()) {
                    // Drops only the last digit; a delete on an empty buffer is consumed without
                    // notifying the listener.
                    codeBuilder.setLength(codeBuilder.length - 1)
                    refreshItems()
                    codeChangeListener?.invoke(codeBuilder.toString())
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Enter hides the keyboard and leaves the code unchanged.
                imm.hideSoftInputFromWindow(applicationWindowToken, 0)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children are positioned only when the bounds change; cell i starts at paddingStart plus
        // i widths and i gaps from onMeasure, so with 36 px cells and 16 px gaps cell 2 starts 104
        // px after the padding.
        if (changed) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val top = paddingTop
                val height = b - t - paddingBottom
                val left = paddingStart + i * child.measuredWidth + itemSpacing * i
                val right = left + child.measuredWidth
                child.layout(left, top, right, height)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Calculate total height for max child height
        var childTotalHeight = 0
        var childTotalWidth = 0
        // Only the first child's layout params are read, and every cell is measured with the same
        // specs.
        if (childCount > 0) {
            val child = getChildAt(0)
            var childHeightMeasureSpec = heightMeasureSpec
            val layoutParam = child.layoutParams
            val childWidthMeasureSpec: Int
            // Without an exact height, the cell's own layout height is used exactly.
            if (MeasureSpec.getMode(childHeightMeasureSpec) != MeasureSpec.EXACTLY) {
                childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(layoutParam.height, MeasureSpec.EXACTLY)
            }
            // With an exact width, cells keep their layout width if it fits and the gaps stretch;
            // otherwise the gaps stay at 12 dp and the cells shrink. If 12 dp is 12 px and there
            // are 6 cells 36 px wide with 300 px of space, 240 px remain after the gaps, and 40 >
            // 36, so the gaps become (300 - 216) / 5 = 16.8, truncated to 16. With 240 px of
            // space, 180 / 6 = 30 < 36, so the cells shrink to 30 px.
            childWidthMeasureSpec = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                // Calculate occupied space by items, and see if still has space to render the view
                val totalSpace = MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight)
                // Calculate total horizontal space available this viewgroup
                val availableWidth =
                    totalSpace - (childCount - 1) * ResourceUtils.dpToPx(12)
                // Get the maximum width of the item, given the width of the container
                val maxChildWidth = (availableWidth.toFloat() / childCount)
                if (maxChildWidth > layoutParam.width) {
                    // Take the maximum allowed width from item layout params (since it's very big)
                    itemSpacing = if (childCount > 1) {
                        // We identify exact space from filling the container view space
                        ((totalSpace - childCount * layoutParam.width).toFloat() / (childCount - 1)).toInt()
                    } else 0
                    MeasureSpec.makeMeasureSpec(layoutParam.width, MeasureSpec.EXACTLY)
                } else {
                    itemSpacing = ResourceUtils.dpToPx(12)
                    MeasureSpec.makeMeasureSpec(availableWidth / childCount, MeasureSpec.EXACTLY)
                }
            } else {
                itemSpacing = ResourceUtils.dpToPx(12)
                MeasureSpec.makeMeasureSpec(layoutParam.width, MeasureSpec.EXACTLY)
            }
            for (i in 0 until childCount) {
                val childX = getChildAt(i)
                childX.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            }
            childTotalHeight = paddingTop + paddingBottom + child.measuredHeight
            // Adds up the cells and gaps chosen above, so the reported width matches what onLayout
            // places.
            childTotalWidth = paddingStart + paddingEnd + childCount * child.measuredWidth +
                    itemSpacing * (childCount - 1)
        }
        // With no children, both sizes stay zero.
        setMeasuredDimension(childTotalWidth, childTotalHeight)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        val code = savedState.code
        // A missing or empty saved code leaves the current buffer as it is.
        if (!code.isNullOrEmpty()) {
            codeBuilder.replace(0, codeBuilder.length, code)
        }
        refreshItems()
    }

    /**
     * Saves the typed digits here, because the cells themselves opt out of saving.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState: Parcelable? = super.onSaveInstanceState()
        return SavedState(superState).apply {
            this.code = codeBuilder.toString()
        }
    }

    fun setError(value: Boolean) {
        // Repeated calls with the same value do nothing, so they don't restart the two-second
        // timer.
        if (error != value) {
            // Clear the timer
            handler?.removeCallbacks(clearErrorTask)
            error = value
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is CodeItemView) {
                    child.setError(value)
                }
            }
            if (value) {
                handler?.postDelayed(clearErrorTask, 2000)
            }
        }
    }

    /**
     * The listener receives the full code after each digit a key adds or removes, but not when
     * code is assigned directly.
     */
    fun setOnCodeChangeListener(listener: (String) -> Unit) {
        this.codeChangeListener = listener
    }

    /**
     * Save instance state
     */
    class SavedState : BaseSavedState {
        companion object {

            /**
             * The framework reads this CREATOR field to rebuild SavedState from a parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        var code: String? = null

        constructor(parcelable: Parcelable?) : super(parcelable)
        constructor(source: Parcel) : super(source) {
            // Reads the code after the superclass state, in the same order writeToParcel writes
            // them.
            code = source.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            code?.let {
                out.writeString(it)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
