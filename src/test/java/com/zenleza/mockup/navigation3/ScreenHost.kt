package com.zenleza.mockup.navigation3

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

/** Test host for the screens the app's screen factory builds: records the screens its router opens; exits stay put. */
class ScreenHost : AppCompatActivity(), ScreenNavigatorHolder {
    val opened = mutableListOf<Screen>()
    override val navigator = object : Router() {
        override fun navigateTo(screen: Screen) {
            opened += screen
        }

        override fun exit() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}
