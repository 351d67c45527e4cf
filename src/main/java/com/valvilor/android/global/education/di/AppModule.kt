/*
 * Aliases with no code: a request for Application or Context gets the EducationApp instance the
 * component factory bound, and one for ViewModelProvider.Factory gets ViewModelFactory.
 */
package com.valvilor.android.global.education.di

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.valvilor.android.global.education.EducationApp

import dagger.Binds
import dagger.Module

@Module
abstract class AppModule {
    @Binds
    abstract fun bindApplication(app: EducationApp): Application

    @Binds
    abstract fun bindContext(app: EducationApp): Context

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
