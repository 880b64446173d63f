/*
 * A selectable document type: an id paired with its display text.
 */
package com.zenleza.mockup.verification.addressproof.doctype

class DocTypeOption(val id: Int, val text: String)
