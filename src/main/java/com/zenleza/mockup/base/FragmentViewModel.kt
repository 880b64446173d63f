package com.zenleza.mockup.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore


@Suppress("UNCHECKED_CAST")
fun <T : ViewModel> findParentViewModel(fragment: Fragment, viewModelClass: Class<out ViewModel>): T {
    // Searches ancestors nearest first, stopping at the first parent whose store already holds a
    // view model of this class; reaching the top without a match throws.
    val viewModel: ViewModel? = fragment.parentFragment?.let { parent ->
        if (holdsViewModel(parent, viewModelClass)) ViewModelProvider(parent).get(viewModelClass)
        else findParentViewModel<ViewModel>(parent, viewModelClass)
    }
    return viewModel as T?
        ?: throw IllegalStateException("ViewModel is not attached to any parent fragment: $viewModelClass")
}

// ViewModelProvider stores an instance under "<default key>:<canonical class name>".
private fun holdsViewModel(fragment: Fragment, viewModelClass: Class<out ViewModel>): Boolean {
    val keys = ViewModelStore::class.java.getDeclaredMethod("keys").apply { isAccessible = true }
        .invoke(fragment.viewModelStore) as Set<*>
    return keys.any { (it as? String)?.endsWith(":" + viewModelClass.canonicalName) == true }
}

/** The form fragments call on themselves. */
@JvmName("findParentViewModelOf")
fun <T : ViewModel> Fragment.findParentViewModel(viewModelClass: Class<T>): T = findParentViewModel(this, viewModelClass)
