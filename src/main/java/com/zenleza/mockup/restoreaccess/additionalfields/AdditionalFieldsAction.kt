/*
 * Defines the one user action, which submits the list of filled-in answers.
 */
package com.zenleza.mockup.restoreaccess.additionalfields

import com.zenleza.mockup.cards.Answer

sealed class AdditionalFieldsAction {
    class SubmitAnswers(val answer: List<Answer>): AdditionalFieldsAction()
}
