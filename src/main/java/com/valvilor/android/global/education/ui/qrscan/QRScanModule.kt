/*
 * Registers QRScanViewModel in Dagger's multibound map from ViewModel class to instance, keyed by
 * its class, so code that reads that map can obtain it.
 */
package com.valvilor.android.global.education.ui.qrscan

import androidx.lifecycle.ViewModel

import com.valvilor.android.global.education.di.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class QRScanModule {

    @Binds
    @IntoMap
    @ViewModelKey(QRScanViewModel::class)
    internal abstract fun bindQRScanViewModel(qrScanViewModel: QRScanViewModel): ViewModel
}
