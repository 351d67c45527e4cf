package com.valvilor.android.global.education.utils

import android.app.Application
import android.os.Build
import android.provider.Settings

import javax.inject.Inject

/**
 * What the backend is told about this device on each request.
 */
class DeviceInfo @Inject constructor(application: Application) {
    val deviceModel: String = "${Build.MANUFACTURER} ${Build.MODEL}"
    val osVersion: String = Build.VERSION.RELEASE
    val deviceId: String =
        Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
