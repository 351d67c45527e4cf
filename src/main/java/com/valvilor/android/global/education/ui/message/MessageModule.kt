/*
 * Wires the message detail screen into AppComponent: it generates a FragmentScoped subcomponent
 * that injects MessageDetailFragment, and files MessageDetailViewModel in the ViewModel map under
 * its class, so ViewModelFactory can build it from its @Inject constructor.
 */
package com.valvilor.android.global.education.ui.message

import androidx.lifecycle.ViewModel

import com.valvilor.android.global.education.di.FragmentScoped
import com.valvilor.android.global.education.di.ViewModelKey
import com.valvilor.android.global.education.ui.message.messagedetail.MessageDetailFragment
import com.valvilor.android.global.education.ui.message.messagedetail.MessageDetailViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class MessageModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeMessageDetailFragment(): MessageDetailFragment

    @Binds
    @IntoMap
    @ViewModelKey(MessageDetailViewModel::class)
    internal abstract fun bindMessageDetailViewModel(viewModel: MessageDetailViewModel): ViewModel
}
