/*
 * Dagger module that generates injector subcomponents for ReaderFragment and
 * ViewAllBottomSheetFragment, and adds ReaderViewModel to the multibound ViewModel map under its
 * class key.
 */
package com.valvilor.android.global.education.ui.reader

import androidx.lifecycle.ViewModel

import com.valvilor.android.global.education.di.FragmentScoped
import com.valvilor.android.global.education.di.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class ReaderModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeReaderFragment(): ReaderFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeViewAllFragment(): ViewAllBottomSheetFragment

    @Binds
    @IntoMap
    @ViewModelKey(ReaderViewModel::class)
    internal abstract fun readerViewModel(readerViewModel: ReaderViewModel): ViewModel

}
