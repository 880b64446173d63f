/*
 * Closes the ticket chat screen by making the activity router exit.
 */
package com.zenleza.mockup.support.ticketchat

import androidx.fragment.app.Fragment

class ChatFragmentCloser(fragment: Fragment) : BaseFragmentPresenter(fragment) {
    override fun close() {
        activityRouter.exit()
    }
}
