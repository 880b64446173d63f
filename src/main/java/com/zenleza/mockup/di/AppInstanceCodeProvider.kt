package com.zenleza.mockup.di

/**
 * Implemented by the Application: [token] is made once per process, so a screen saved with another
 * token was saved by an earlier process.
 */
interface AppInstanceCodeProvider {
    val token: String
}
