/*
 * Drives the additional-fields step of access restore. onCreateShown loads the
 * PasswordRestoreResponse that the previous screen stored in the scope under a TypeToken-string
 * key. It then posts the hint and the form to the view. A SubmitAnswers action sends the answers,
 * together with the stored account and restoreId, through the repository. On success it passes the
 * response on to the set-password screen through a new child scope. onCreateShown must have loaded
 * formData before any submit.
 */
package com.zenleza.mockup.restoreaccess.additionalfields

import com.zenleza.mockup.cards.Answer
import com.zenleza.mockup.cards.AnswerRestoreRequest
import com.zenleza.mockup.cards.CardField
import com.zenleza.mockup.cards.PasswordRestoreResponse
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class AdditionalFieldsViewModel(
    private val scope: Scope,
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val interactor: AdditionalFieldsRepository
) : UpdatesViewModel<AdditionalFieldsAction, AdditionalFieldsUpdate>() {

    /**
     * Set only by onCreateShown; the !! uses in submitAnswers throw if a submit arrives before the
     * data is loaded.
     */
    private var formData: PasswordRestoreResponse? = null

    override fun onAction(action: AdditionalFieldsAction) {
        when (action) {
            is AdditionalFieldsAction.SubmitAnswers -> {
                submitAnswers(action.answer)
            }
        }
    }

    private fun submitAnswers(answers: List<Answer>) {
        val shortAnswers = AnswerRestoreRequest(formData!!.account, answers)
        // The request is keyed by restoreId, and a progress dialog is shown while it runs, tied to
        // the lifecycle.
        val request = interactor.submitAdditionalFields(formData!!.restoreId, shortAnswers).doProgressDialogOnLifecycle()
        request.subscribeMaybe(
                onSuccess = {
                    it.account = formData!!.account

                    // The restore response is handed to the set-password screen through a child scope
                    val childScope = createScope {
                        if (it != null) {
                            // Uses the same TypeToken-derived key that onCreateShown reads, so the
                            // set-password screen can look up the response the same way.
                            setValue(object : TypeToken<PasswordRestoreResponse>() {}.toString(), it)
                        }
                    }

                    router.navigateTo(screenFactory.getScreen(ScreenType.RESTORE_ACCESS_SET_PASSWORD, childScope.id.toBundle()))
                }, onError = {
            showMessage(it.message)
        }).bindToLifecycle()
    }

    override fun onCreateShown() {
        formData = scope.getValue(object : TypeToken<PasswordRestoreResponse>() {}.toString())

        // Without form data there is nothing to show or submit, so the view state is reset and the
        // screen closes.
        if (formData == null) {
            postReset()
            router.exit()
            return
        }

        postViewUpdate(AdditionalFieldsUpdate.HintUpdate(formData.notNull().groupDescription.orEmpty()))

        // Whether the form asks for a post code
        val isRequired = formData.notNull().additionalFields.notNull().any { it.field == CardField.POST_CODE }

        // For example, fields [POST_CODE] give isRequired true, and fields without POST_CODE give
        // false.
        postViewUpdate(AdditionalFieldsUpdate.ResponseUpdate(isRequired, formData.notNull()))
    }

}
