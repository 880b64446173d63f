/*
 * Factory wrapping a TextView in a TextChangeObservable.
 */
package com.zenleza.mockup.widget.textobservable

import android.widget.TextView

object TextChangeEvents {

  fun textChanges(view: TextView): InitialValueObservable<TextViewChange> {
    return TextChangeObservable(view)
  }

}
