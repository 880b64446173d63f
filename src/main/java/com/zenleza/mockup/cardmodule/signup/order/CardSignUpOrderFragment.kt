package com.zenleza.mockup.cardmodule.signup.order

import com.zenleza.mockup.R
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.navigation3.InfoPageFragment

/** The card order at sign-up (SIGN_UP_CARD): arguments are SingleBundle(card number); shows the number. */
class CardSignUpOrderFragment : InfoPageFragment(R.string.p06n_card_order_title) {

    override fun message(): CharSequence? = getString(R.string.p06n_card_order_message, SingleBundle.fromBundle(arguments, String::class.java) ?: "")
}
