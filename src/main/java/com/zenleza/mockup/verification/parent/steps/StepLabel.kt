/*
 * Sealed hierarchy of verification step labels, each holding only its text: a plain label, or
 * detail labels split into hint title, body and subtitle, and warning or info notes.
 */
package com.zenleza.mockup.verification.parent.steps

sealed class StepLabel(val text: String) {

    class PlainLabel(text: String) : StepLabel(text)

    sealed class DetailLabel(text: String) : StepLabel(text) {

        class HintTitle(text: String) : DetailLabel(text)

        class HintBody(text: String) : DetailLabel(text)

        class HintSubtitle(text: String) : DetailLabel(text)

        sealed class NoteLabel(text: String) : DetailLabel(text) {

            class WarningNote(text: String) : NoteLabel(text)

            class InfoNote(text: String) : NoteLabel(text)
        }
    }

}
