/*
 * Wraps an object of any type as a tag in a ValueHolder.
 */
package com.zenleza.mockup.root.value

import com.zenleza.mockup.common.ValueHolder

class TagValue(tag: Any) : ValueHolder<Any>(tag)
