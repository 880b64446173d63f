package com.zenleza.mockup.mvp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/** The nearest parent's view model of [viewModelClass] (base.findParentViewModel), under the mvp package the flow screens import it from. */
fun <T : ViewModel> Fragment.findParentViewModel(viewModelClass: Class<T>): T =
        com.zenleza.mockup.base.findParentViewModel(this, viewModelClass)
