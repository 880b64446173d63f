/*
 * Waits for the enrollment status stream to reach a terminal event, then replaces the navigation
 * stack with a verification screen. The subscription is added to the base class's disposables, and
 * stream errors go to LogDispatcher. Business clients get VERIFICATION_BUSINESS and all other
 * users get VERIFICATION_MAIN.
 */
package com.zenleza.mockup.sca

import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.EnrollmentStatus
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.terrakok.cicerone.Router

internal class NotVerifiedScaViewModel(
    private val sca: EnrollmentManager,
    private val userRepository: ProfileSource,
    private val router: Router,
    private val screenFactory: ScreenFactory) : UpdatesViewModel<Any, Stateful>() {

    override fun onFirstCreate() {
        addDisposable(sca.status
                .filter(EnrollmentTerminalFilter)
                .subscribeBy(ErrorLogger::logError) {
                    val user = userRepository.profile
                    Preconditions.checkNotNull(user)
                    if (user!!.isBusinessClient) {

                        val screen = screenFactory.getScreen(ScreenType.VERIFICATION_BUSINESS)
                        // Cicerone's newRootScreen clears the back stack, so the user cannot go
                        // back to this screen.
                        router.newRootScreen(screen)

                    } else {

                        val screen = screenFactory.getScreen(ScreenType.VERIFICATION_MAIN)
                        router.newRootScreen(screen)
                    }

                }
        )
    }

    /**
     * Non-terminal statuses are dropped, so intermediate progress never navigates.
     */
    private object EnrollmentTerminalFilter : Predicate<EnrollmentStatus> {
        override fun test(status: EnrollmentStatus): Boolean {
            return status.isTerminalEvent()
        }
    }

    private object ErrorLogger {
        fun logError(error: Throwable) {
            LogDispatcher.logMessage(error)
        }
    }
}
