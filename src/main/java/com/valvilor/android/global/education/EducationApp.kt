/*
 * Builds the app's Dagger graph, keeps it in appComponent and registers ActivityCallbacks for
 * every activity of the process.
 */
package com.valvilor.android.global.education

import com.valvilor.android.global.education.di.AppComponent
import com.valvilor.android.global.education.di.DaggerAppComponent

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

class EducationApp : DaggerApplication() {

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        // DaggerApplication calls applicationInjector from here, so appComponent is set only once
        // this returns; reading it earlier throws.
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityCallbacks())
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        appComponent = DaggerAppComponent.factory().create(this)
        return appComponent
    }
}
