/*
 * Scope for a fragment's subcomponent; MessageModule applies it to MessageDetailFragment.
 */
package com.valvilor.android.global.education.di

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScoped
