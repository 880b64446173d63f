package com.lorrorex.platform.recurringwork

import android.content.Context
import com.lorrorex.platform.b
import com.google.gson.Gson

internal object a {

    fun a(context: Context): b {
        // MODE_PRIVATE keeps the stored JSON readable only by this app; Gson maps it onto b.
        val prefs =
            context.getSharedPreferences("com.lorrorex.platform.config", Context.MODE_PRIVATE)
        return Gson().fromJson(
            prefs.getString("crowdin_config", ""),
            b::class.java
        )
    }
}
