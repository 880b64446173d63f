/*
 * Shows the address-photo requirements layout as a routed fragment whose OK button closes the
 * dialog that hosts it.
 */
package com.zenleza.mockup.verification.addressphoto

import android.os.Bundle
import android.view.View

import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.ViewIdResources

internal class AddressPhotoFragment : RoutedFragment() {

    override fun getLayoutId() =
            LayoutIds.verification_fragment_address_photo_requirements

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the parent is not a DialogFragment, the as? cast yields null and the click does
        // nothing.
        view.findViewById<View>(ViewIdResources.ok).setOnClickListener {
            (parentFragment as? androidx.fragment.app.DialogFragment)?.dismiss()
        }
    }

}
