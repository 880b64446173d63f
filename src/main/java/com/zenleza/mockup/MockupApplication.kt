package com.zenleza.mockup

import android.app.Application

/** The app's Application class, named in the manifest. */
class MockupApplication : Application()
