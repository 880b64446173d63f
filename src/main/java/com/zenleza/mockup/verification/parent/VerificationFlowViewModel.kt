/*
 * Connects the shared verification presenter to the fragment that hosts the whole flow. In init it
 * subscribes to the presenter's routing, plain-label error and request-lifecycle streams, binding
 * each subscription to this view model's lifecycle. Only after that does it call processUser to
 * start the flow. Routing commands become either one-shot view updates for the fragment or calls
 * on the full-screen router, and onCleared disposes the presenter.
 */
package com.zenleza.mockup.verification.parent

import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.verification.parent.steps.RouteEnd
import com.zenleza.mockup.verification.parent.steps.StepLabel
import com.zenleza.mockup.verification.parent.steps.RouterCommand as VerificationFlowRouting
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import ru.terrakok.cicerone.Router

internal class VerificationFlowViewModel(
    val flow: VerificationPresenter,
    val fullScreenRouter: Router,
    private val activityRouter: Router,
    scope: Scope,
    private val screenFactory: ScreenFactory
) : UpdatesViewModel<VerificationParentAction, VerificationUpdate>() {

    init {
        val navigationSubscriber = flow.observeRouting().subscribe(::onRouting)
        bindToLifecycle(navigationSubscriber)

        // Only PlainLabel errors are shown here, as a red snackbar; other label types are left to
        // whichever subscriber filters for them.
        val errorSubscriber = flow.observeErrors()
            .ofType(StepLabel.PlainLabel::class.java)
            .subscribe { postRedSnackbarError(it.text) }
        bindToLifecycle(errorSubscriber)

        val lifecycleSubscriber = flow.observeRequestsLifecycle()
            .subscribe { postFullScreenProgressVisible(visible = (it == RouteEnd.Finished)) }
        bindToLifecycle(lifecycleSubscriber)

        flow.processUser()
    }

    private fun onRouting(command: VerificationFlowRouting) {
        when (command) {
            is VerificationFlowRouting.ShowScreen -> postViewUpdateImmediately(VerificationUpdate.ShowScreen(command.screenId))
            is VerificationFlowRouting.PushRoot -> fullScreenRouter.backTo(screenFactory.getScreen(command.screenId))
            is VerificationFlowRouting.Close -> postViewUpdateImmediately(VerificationUpdate.CloseDialog)
            is VerificationFlowRouting.ReplaceRoot -> fullScreenRouter.newRootScreen(screenFactory.getScreen(command.screenId))
            // Child-screen commands are the parent step screen's (VerificationParentViewModel).
            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The presenter is disposed here, after the base class has cleared the subscriptions bound
        // in init.
        flow.dispose()
    }
}
