/*
 * One text change: the source TextView and its Editable, which may be null.
 */
package com.zenleza.mockup.widget.textobservable

import android.text.Editable
import android.widget.TextView

class TextViewChange(val view: TextView, val editable: Editable?)
