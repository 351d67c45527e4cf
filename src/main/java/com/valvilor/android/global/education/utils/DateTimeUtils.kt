package com.valvilor.android.global.education.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

/**
 * The backend's dates are ISO 8601 in UTC; the screen shows them in the device's time zone.
 */
class DateTimeUtils @Inject constructor() {

    fun formatDefaultDateTimeWithSystemDefault(isoDate: String): String {
        val date = try {
            isoFormat().parse(isoDate)
        } catch (e: ParseException) {
            null
        } ?: return isoDate
        return SimpleDateFormat(DEFAULT_DATE_TIME, Locale.getDefault()).format(date)
    }

    fun getCurrentISODate(): String = isoFormat().format(Date())

    /** Now, to the second, for file names. */
    fun getNowIso(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())

    private fun isoFormat() = SimpleDateFormat(ISO_DATE, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    companion object {
        const val ISO_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val DEFAULT_DATE_TIME = "dd MMM yyyy, hh:mm a"
    }
}
