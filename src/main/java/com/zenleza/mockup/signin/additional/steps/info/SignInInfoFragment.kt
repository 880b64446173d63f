package com.zenleza.mockup.signin.additional.steps.info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenleza.mockup.R
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.ContainedButton

/**
 * The result of a two-factor reset request (OTP_RESET_RESULT): it tells that the request was sent,
 * and its button leaves for the sign-in screen the reset was started from.
 */
class SignInInfoFragment : RoutedFragment() {

    override fun getLayoutId(): Int = R.layout.sign_in_info_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).setText(R.string.sign_in_reset_result_title)
        view.findViewById<TextView>(R.id.description).setText(R.string.sign_in_reset_result_message)
        view.findViewById<ContainedButton>(R.id.close).setOnClickListener { parentRouter.exit() }
    }
}
