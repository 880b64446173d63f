package com.zenleza.mockup

import androidx.appcompat.app.AppCompatActivity

/** The activity reached after sign-in (ActivityClasses' receiver class). */
class HomeActivity : AppCompatActivity()
