/*
 * Declares the language package's file-level log, obtained through Logger2.forClass for
 * LanguagePresenterImpl.
 */
package mobi.evraren.garsavex.views.language

import mobi.evraren.garsavex.util.Logger2

internal val log = Logger2.forClass(LanguagePresenterImpl::class.java)
