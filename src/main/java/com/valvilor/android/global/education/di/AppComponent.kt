/*
 * Root Dagger component: its Factory takes the EducationApp instance, the listed modules fill the
 * graph, and as an AndroidInjector it injects the app itself. AndroidSupportInjectionModule holds
 * the injector maps that MessageModule's fragment injector joins.
 */
package com.valvilor.android.global.education.di

import com.valvilor.android.global.education.EducationApp
import com.valvilor.android.global.education.data.repository.account.UserRepository
import com.valvilor.android.global.education.data.repository.broadcast.ArchiveRepository
import com.valvilor.android.global.education.domain.broadcast.LoadStudentsByBroadcastId
import com.valvilor.android.global.education.ui.message.MessageModule

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, NetModule::class, MessageModule::class])
interface AppComponent : AndroidInjector<EducationApp> {

    /**
     * Provision methods let code holding appComponent fetch these objects directly, without field
     * injection.
     */
    fun userRepository(): UserRepository

    fun archiveRepository(): ArchiveRepository

    fun loadStudentsByBroadcastId(): LoadStudentsByBroadcastId

    @Component.Factory
    interface Factory : AndroidInjector.Factory<EducationApp> {
        override fun create(@BindsInstance instance: EducationApp): AppComponent
    }
}
