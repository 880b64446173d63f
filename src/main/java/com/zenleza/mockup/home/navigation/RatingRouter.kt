/*
 * Works out whether a rating prompt should go with the navigation. It then asks a newly created
 * NavigatorResolver for the matching launcher and starts it on the given activity.
 */
package com.zenleza.mockup.home.navigation

import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.screen.WidgetFactory2
import com.zenleza.mockup.screen.WidgetType
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.logging.LogDispatcher

class RatingRouter {

    companion object {

        /**
         * A null or non-success statusCode ends the check early through the &&, so WidgetFactory2
         * is not resolved and showRating is false.
         */
        fun openWithRatingCheck(activity: FragmentActivity, navigationAction: NavigationAction?, statusCode: UploadStatus.UploadStatusCode? = null) {
            // The rating widget is only queried after a successful operation
            val showRating = statusCode == UploadStatus.UploadStatusCode.SUCCESS &&
                DependencyLocator.resolve<WidgetFactory2>(WidgetFactory2::class.java, null, null).createWidget(WidgetType.RATING).isClosable()

            // Records the requested action, which may be null, before launching.
            LogDispatcher.instance.logThrowable("action=$navigationAction")
            NavigatorHolder.createNavigator().resolve(navigationAction, showRating).launch(activity)
        }
    }
}
