/*
 * Starts the host or receiver activity class from ClassProvider with shared launch rules. Both
 * public methods delegate to startActivityWithParams, which sets task flags, an optional action
 * string and optional extras.
 */
package com.zenleza.mockup.navigation4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.navigation.action.NavigationAction

class ActivityStarter(private val classProvider: ClassProvider) : ScreenNavigator {

    /**
     * Always creates a new Intent, so the flags replace any defaults rather than adding to them.
     */
    private fun <T> startActivityWithParams(
        clazz: Class<T>,
        context: Context,
        clearTask: Boolean,
        action: NavigationAction?,
        bundle: Bundle?
    ) {
        val intent = Intent(context, clazz)
        if (clearTask) {
            // clearTask starts a fresh task and removes the old activities. Otherwise CLEAR_TOP
            // drops the activities above an existing instance.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        if (action != null) {
            // Stores the enum's string, which NavigationAction.fromAction can map back.
            intent.action = action.action
        }
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        context.startActivity(intent)
    }


    override fun openMainActivity(
        context: Context,
        clearTask: Boolean,
        action: NavigationAction?,
        bundle: Bundle?
    ) {
        startActivityWithParams(
            classProvider.hostClass,
            context,
            clearTask,
            action,
            bundle
        )
    }

    override fun openHome(
        context: Context,
        clearTask: Boolean,
        action: NavigationAction?,
        bundle: Bundle?
    ) {
        startActivityWithParams(
            classProvider.receiverClass,
            context,
            clearTask,
            action,
            bundle
        )
    }
}
