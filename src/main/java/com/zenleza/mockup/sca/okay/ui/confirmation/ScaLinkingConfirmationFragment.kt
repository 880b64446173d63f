/*
 * Shows the linking confirmation screen and stores the user's answer as a boolean under the
 * linking-confirmed key through the resolved ServiceLocator. Tapping confirm stores true and
 * finishes the host activity. Back handling stores false. The toolbar's close icon triggers the
 * activity's back press.
 */
package com.zenleza.mockup.sca.okay.ui.confirmation

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.sca.R

class ScaLinkingConfirmationFragment : RoutedFragment() {

    override fun getLayoutId(): Int = R.layout.sca_fragment_linking_confirmation

    /**
     * Resolved once when the fragment is constructed and used for both the confirm and the back
     * answers.
     */
    private val storage = DependencyLocator.resolve(ServiceLocator::class.java, null, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.confirm).setOnClickListener {
            // The value is written before finish, so it is already stored when the activity
            // closes.
            storage.bind(ServiceLocator.DataKey.linkingConfirmedKey(), true)
            requireActivity().finish()
        }

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setImmersive(true)
            applyTopInsetAsPadding()
            setNavigationIcon(R.drawable.ic_close_black)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
    }

    override fun handleBackPress(): Boolean {
        // Stores the declined answer first; the base class then decides whether the back press
        // counts as handled.
        storage.bind(ServiceLocator.DataKey.linkingConfirmedKey(), false)
        return super.handleBackPress()
    }
}
