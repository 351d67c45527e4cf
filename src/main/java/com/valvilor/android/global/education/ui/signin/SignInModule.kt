/*
 * Dagger module for the sign-in screens. It generates injector subcomponents for five fragments,
 * three from this package and two bottom sheets from the signup package. It also binds
 * SignInViewModel and OrganizationChooserViewModel into the multibound ViewModel map, each keyed
 * by its own class.
 */
package com.valvilor.android.global.education.ui.signin

import androidx.lifecycle.ViewModel

import com.valvilor.android.global.education.di.FragmentScoped
import com.valvilor.android.global.education.di.ViewModelKey
import com.valvilor.android.global.education.ui.signup.AccessCodeBottomSheetFragment
import com.valvilor.android.global.education.ui.signup.ClaimCodeBottomSheetFragment

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class SignInModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun signInFragment(): SignInFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun organizationChooserSheetFragment(): OrganizationChooserSheetFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeForgetPasswordFragment(): ForgetPwdBottomSheetFragment

    /**
     * These two sheets belong to the signup package but get their injectors here, with the same
     * fragment scope as the sign-in fragments.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeAccessCodeFragment(): AccessCodeBottomSheetFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeClaimCodeFragment(): ClaimCodeBottomSheetFragment

    /**
     * If another module in the same graph binds the same ViewModelKey class, Dagger rejects the
     * duplicate map key at build time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SignInViewModel::class)
    internal abstract fun bindSignInViewModel(signInViewModel: SignInViewModel):ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(OrganizationChooserViewModel::class)
    internal abstract fun bindOrganizationChooserViewModel(organizationChooserViewModel: OrganizationChooserViewModel):ViewModel
}
