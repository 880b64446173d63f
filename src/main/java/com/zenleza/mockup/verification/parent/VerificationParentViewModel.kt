/*
 * Drives the inner step screens of verification from the same presenter the host uses. It turns
 * step-progress emissions into toolbar options, applies child routing commands to the child
 * router, and stores the latest note-type error so that a retry knows which presenter call to
 * repeat. User actions from the toolbar and the account menu open other screens through the
 * activity router or log out. Logging out disposes the presenter before enrollment runs, and the
 * main screen replaces the flow once enrollment completes.
 */
package com.zenleza.mockup.verification.parent

import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.core.utils.getAppContext
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.verification.DrawableRes
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.parent.steps.StepLabel
import com.zenleza.mockup.verification.parent.steps.RouterCommand as VerificationFlowRouting
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.terrakok.cicerone.Router

internal class VerificationParentViewModel(
    private val flow: VerificationPresenter,
    val childRouter: Router,
    private val activityRouter: Router,
    private val screenFactory: ScreenFactory,
    private val accountHelper: EnrollmentManager
) : UpdatesViewModel<VerificationParentAction, ParentState>() {
    /**
     * The order matters, because handleMenuItem reads the picked position: index 0 opens settings
     * and index 1 logs out.
     */
    private val menuItems: List<PickerItem> =
        listOf(
            PickerItem(
                getString(StringResources.btn_dialog_common_setting),
                DrawableRes.verification_ic_settings
            ),
            PickerItem(
                getString(StringResources.content_settings_application_logout),
                DrawableRes.verification_ic_logout
            )
        )

    //--------------------------------------------------------------------------------------------
    // 	Internal Variables
    //--------------------------------------------------------------------------------------------

    private var verificationState: StepLabel.DetailLabel.NoteLabel? = null

    //--------------------------------------------------------------------------------------------
    // 	Init Block
    //--------------------------------------------------------------------------------------------

    init {
        // Each progress emission is copied field by field into an Options state for the toolbar:
        // title, progress and maximum, progress visibility, and the close, support and menu
        // buttons.
        val progressSubs = flow.observeStepProgress().subscribe {
            postViewUpdate(
                ParentState.Options(
                    it.title,
                    it.progress,
                    it.isProgressVisible,
                    it.maxProgress,
                    it.isCloseVisible,
                    it.isSupportVisible,
                    it.isMenuVisible
                )
            )
        }
        bindToLifecycle(progressSubs)

        val flowSubs = flow.observeRouting().subscribe(::onRouting)
        bindToLifecycle(flowSubs)

        // Only NoteLabel errors are handled here. The last one is kept so that RetryClickAction
        // can choose between resending the code and restarting the user processing.
        val errorSubs = flow.observeErrors()
            .ofType(StepLabel.DetailLabel.NoteLabel::class.java)
            .subscribe {
                verificationState = it
                postMessage(it.text)
            }
        bindToLifecycle(errorSubs)
    }

    //--------------------------------------------------------------------------------------------
    // 	All Process Related Methods
    //--------------------------------------------------------------------------------------------

    private fun handleMenuItem(id: Int) {
        // The id is the picked item's position in menuItems, and any other value does nothing.
        when (id) {
            0 -> {
                activityRouter.navigateTo(screenFactory.getScreen(ScreenType.USER_PROFILE_VERIFICATION))
            }

            1 -> {
                // The presenter is stopped before enrollment starts, so no further flow commands
                // reach the routers while the app moves away.
                flow.dispose()

                // The subscription is bound to this view model, so leaving before enrollment
                // completes drops the navigation to the main screen.
                bindToLifecycle(
                    accountHelper.enroll(
                        getAppContext()
                    ).doProgressDialogOnLifecycle()
                        .subscribeBy(onComplete = {
                            activityRouter.replaceScreen(screenFactory.getScreen(ScreenType.MAIN))
                        })
                )
            }
        }
    }

    /**
     * Only commands inside the flow are applied to the child router. For example, PushScreen adds
     * a screen that GoBack can leave, while ReplaceScreen clears the child stack first.
     */
    private fun onRouting(command: VerificationFlowRouting) {
        when (command) {
            is VerificationFlowRouting.PushScreen -> {
                childRouter.navigateTo(screenFactory.getScreen(command.screenId))
            }

            is VerificationFlowRouting.ReplaceScreen -> {
                childRouter.newRootScreen(screenFactory.getScreen(command.screenId))
            }

            is VerificationFlowRouting.GoBack -> childRouter.exit()

            is VerificationFlowRouting.OpenChild -> childRouter.backTo(screenFactory.getScreen(command.screenId))
            // The whole-flow commands are the host's (VerificationFlowViewModel).
            else -> {}
        }
    }

    override fun onAction(action: VerificationParentAction) {
        when (action) {
            VerificationParentAction.AccountMenuClickAction -> {
                // The menu is posted immediately as Items, and a picked entry comes back as
                // PageSelectedAction with its index.
                postViewUpdateImmediately(ParentState.Items(menuItems))
            }

            VerificationParentAction.SupportMenuClickAction -> {
                activityRouter.navigateTo(screenFactory.getScreen(ScreenType.SUPPORT_VERIFICATION))
            }

            VerificationParentAction.CloseClickAction -> {
                activityRouter.newRootScreen(screenFactory.getScreen(ScreenType.TABS_ROOT))
            }

            VerificationParentAction.BackClickAction -> {
                // Posts an empty state, with no navigation.
                postViewUpdate(ParentState.Empty)
            }

            is VerificationParentAction.PageSelectedAction -> {
                handleMenuItem(action.value)
            }

            is VerificationParentAction.RetryClickAction -> {
                // The shown message is dismissed first. If no note has been stored yet, or it is
                // another subtype, the else branch throws NotImplementedError.
                postDismiss()
                when (verificationState) {
                    is StepLabel.DetailLabel.NoteLabel.InfoNote -> {
                        flow.sendVerificationCode()
                    }

                    is StepLabel.DetailLabel.NoteLabel.WarningNote -> {
                        flow.processUser()
                    }

                    else -> throw NotImplementedError()
                }
            }
        }
    }

}
