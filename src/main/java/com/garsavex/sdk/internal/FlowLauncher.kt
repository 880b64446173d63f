package com.garsavex.sdk.internal

import android.app.Activity
import android.content.Intent
import mobi.evraren.garsavex.data.SessionArguments

/**
 * The verification SDK's flow launcher: starts the flow over from its first screen, the session
 * start, with the given arguments.
 */
object FlowLauncher {
    private const val FIRST_SCREEN = "mobi.evraren.garsavex.views.sessionstart.SessionStartActivity"

    @JvmStatic
    fun restart(activity: Activity, sessionArguments: SessionArguments) {
        val intent = Intent().setClassName(activity, FIRST_SCREEN).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        activity.startActivity(SessionActivity.putSessionArguments(intent, sessionArguments))
    }
}
