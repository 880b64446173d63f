/*
 * Shows the service-unavailable layout and calls the activity router's exit when the close view is
 * tapped.
 */
package com.zenleza.mockup.g1.unavailable

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.ui.R

class ServiceUnavailableFragment : RoutedFragment() {

    override fun getLayoutId(): Int = R.layout.ui_fragment_service_unavailable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close view is looked up without a null check, so the layout must contain it.
        view.findViewById<View>(R.id.close).setOnClickListener {
            activityRouter.exit()
        }
    }
}
