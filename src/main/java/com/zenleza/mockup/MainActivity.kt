package com.zenleza.mockup

import androidx.appcompat.app.AppCompatActivity

/** The launcher activity (ActivityClasses' host class): the app's screens are shown in it. */
class MainActivity : AppCompatActivity()
