/*
 * A navigation delegate whose back action exits through the activity router.
 */
package com.zenleza.mockup.receive.bankcard.attachment

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate

class AttachmentFragmentHelper(fragment: Fragment):NavigationDelegate(fragment) {

    fun onBackClicked(){
        activityRouter.exit()
    }
}
