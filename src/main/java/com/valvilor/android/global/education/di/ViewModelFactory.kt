/*
 * Lets ViewModelProvider obtain Dagger-built ViewModels; MessageModule's @IntoMap bindings fill
 * the map this factory reads.
 */
package com.valvilor.android.global.education.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

/**
 * Builds each ViewModel from the map that the modules bind into.
 */
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup uses the exact class, so a subclass or an unbound class throws; an unscoped
        // binding builds a new instance on each get().
        val creator = creators[modelClass] ?: throw IllegalArgumentException("unknown model class $modelClass")
        return creator.get() as T
    }
}
