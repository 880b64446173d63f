/*
 * Wraps a String as text in a ValueHolder.
 */
package com.zenleza.mockup.root.value

import com.zenleza.mockup.common.ValueHolder

class TextValue(text: String) : ValueHolder<String>(text)
