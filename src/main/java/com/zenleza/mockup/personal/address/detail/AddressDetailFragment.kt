package com.zenleza.mockup.personal.address.detail

import com.zenleza.mockup.R
import com.zenleza.mockup.navigation3.InfoPageFragment

/** The address screen (ADDRESSES). */
class AddressDetailFragment : InfoPageFragment(R.string.p06n_address_title)
