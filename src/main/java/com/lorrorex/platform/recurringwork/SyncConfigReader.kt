package com.lorrorex.platform.recurringwork

import android.content.Context
import com.lorrorex.platform.SyncConfig
import com.google.gson.Gson

internal object SyncConfigReader {

    fun read(context: Context): SyncConfig {
        // MODE_PRIVATE keeps the stored JSON readable only by this app; Gson maps it onto SyncConfig.
        val prefs =
            context.getSharedPreferences("com.lorrorex.platform.config", Context.MODE_PRIVATE)
        return Gson().fromJson(
            prefs.getString("crowdin_config", ""),
            SyncConfig::class.java
        )
    }
}
