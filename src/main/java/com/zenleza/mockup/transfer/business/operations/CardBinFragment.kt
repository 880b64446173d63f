/*
 * Shows the external-card transfer screen and fills its header container with a
 * TransferToAnyCardHeaderFragment. The header is added in onViewCreated, and immersive mode is
 * switched off each time the view state is restored.
 */
package com.zenleza.mockup.transfer.business.operations

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.transfer.business.R
import com.zenleza.mockup.transfer.business.card.header.TransferToAnyCardHeaderFragment

class CardBinFragment : RoutedFragment() {
    override fun getLayoutId(): Int = R.layout.transferbusiness_fragment_to_external_card

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is only added once; after recreation the fragment manager restores it.
        if (childFragmentManager.findFragmentById(R.id.header_container) == null) {
            val name = TransferToAnyCardHeaderFragment::class.java.name
            // This fragment's own arguments are passed on unchanged, so the header reads the same
            // inputs as this screen.
            val fragment = Fragment.instantiate(requireContext(), name, arguments)
            childFragmentManager.beginTransaction()
                .replace(R.id.header_container, fragment, name)
                .commit()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setImmersive(false)
    }
}
