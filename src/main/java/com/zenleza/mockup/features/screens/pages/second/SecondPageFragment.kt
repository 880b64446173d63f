package com.zenleza.mockup.features.screens.pages.second

import com.zenleza.mockup.R
import com.zenleza.mockup.navigation3.InfoPageFragment

/** The second of the feature pages (ScreenFactory's SecondPageScreen). */
class SecondPageFragment : InfoPageFragment(R.string.p06n_second_page_title)
