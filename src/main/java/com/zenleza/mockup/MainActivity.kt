package com.zenleza.mockup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The launcher activity (ActivityClasses' host class): the app's screens are shown in it. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The start schedules the in-app update check (a job; it runs its flow on the current activity).
        GooglePlayUpdateService.scheduleUpdateJob(this)
    }
}
