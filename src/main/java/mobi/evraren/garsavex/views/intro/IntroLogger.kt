/*
 * Declares the intro package's file-level log, obtained from Logger2 for IntroActivity2.
 */
package mobi.evraren.garsavex.views.intro

import mobi.evraren.garsavex.util.Logger2

internal val log = Logger2.get(IntroActivity2::class.java)
