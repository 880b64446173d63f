package com.zenleza.mockup.features.screens.pages.first

import com.zenleza.mockup.R
import com.zenleza.mockup.navigation3.InfoPageFragment

/** The first of the feature pages (ScreenFactory's FirstPageScreen). */
class FirstPageFragment : InfoPageFragment(R.string.p06n_first_page_title)
