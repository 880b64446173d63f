/*
 * Same as ReplacementTextSpan but requires the replacement string explicitly.
 */
package com.zenleza.mockup.widget.text.span

class PlainReplacementSpan(s: String) : ReplacementTextSpan(s)
