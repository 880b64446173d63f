/*
 * Navigation delegate for the end of verification. It can exit, open the main screen, or record an
 * OK result under REQUEST_CODE before exiting.
 */
package com.zenleza.mockup.verification3

import android.app.Activity
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

internal class CompletionPresenter(fragment: Fragment, private val dataRepository: ServiceLocator, private val screenFactory: ScreenFactory) : NavigationDelegate(fragment) {

    fun close() {
        activityRouter.exit()
    }

    fun openMainScreen() {
        activityRouter.navigateTo(screenFactory.getScreen(ScreenType.MAIN))
    }

    fun finishWithResult() {
        // The result is bound before exit() is called.
        dataRepository.bind(REQUEST_CODE, Activity.RESULT_OK)
        activityRouter.exit()
    }

    companion object {
        const val REQUEST_CODE = 10001
    }
}
