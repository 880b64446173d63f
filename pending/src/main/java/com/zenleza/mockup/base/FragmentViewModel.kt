package com.zenleza.mockup.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.d0
import androidx.lifecycle.f0
import androidx.lifecycle.h0


@Suppress("UNCHECKED_CAST")
fun <T : d0> findParentViewModel(fragment: Fragment, viewModelClass: Class<out d0>): T {
    // Searches ancestors nearest first, stopping at the first parent for which h0.a.a holds;
    // reaching the top without a match throws.
    val viewModel: d0? = fragment.parentFragment?.let { parent ->
        if (h0.a.a(parent, viewModelClass)) f0.a(parent).a(viewModelClass)
        else findParentViewModel<d0>(parent, viewModelClass)
    }
    return viewModel as T?
        ?: throw IllegalStateException("ViewModel is not attached to any parent fragment: $viewModelClass")
}
