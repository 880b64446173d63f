package com.zenleza.mockup.preferences.twofactor.setup.steps.intro

import com.zenleza.mockup.R
import com.zenleza.mockup.navigation3.InfoPageFragment

/** The intro step of two-factor setup (SMS_CONFIRMATION): what the second step is. */
class TwoFactorIntroFragment : InfoPageFragment(R.string.p06n_two_factor_intro_title) {

    override fun message(): CharSequence? = getString(R.string.p06n_two_factor_intro_message)
}
