package com.garsavex.sdk.internal

import android.content.Context
import java.io.File

/** The session's state kept in the app's files, under the session's id. */
class StateHolderImpl(context: Context, sessionId: String) : StateHolder(File(context.filesDir, "garsavex/$sessionId"))
