/*
 * Shows the access-denied dialog for the given extras on the given activity, adapting
 * AccessDeniedDialog to the DialogBinder contract.
 */
package com.zenleza.mockup.extras

import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.accessdenied2.AccessDeniedExtras
import com.zenleza.mockup.contracts.provider.DialogBinder
import com.zenleza.mockup.accessdenied.AccessDeniedDialog

class ExtrasLauncher : DialogBinder {

    override fun bindDialog(extras: AccessDeniedExtras, activity: FragmentActivity) {
        AccessDeniedDialog.show(extras, activity)
    }
}
