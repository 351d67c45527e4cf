package com.valvilor.android.global.education

import com.valvilor.android.global.education.utils.DateTimeUtils
import com.valvilor.android.global.education.utils.isImageMimeTypeFromUrl
import com.valvilor.android.global.education.utils.toShortName

import java.util.TimeZone

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun shortNamesAreTheFirstTwoInitials() {
        assertEquals("AT", "Alan Turing".toShortName())
        assertEquals("JD", " jane  de la rosa ".toShortName())
        assertEquals("A", "Ada".toShortName())
        assertEquals("", "".toShortName())
    }

    @Test
    fun urlsAreImagesByTheirPathsExtension() {
        assertTrue("http://host/files/leaf.PNG?size=3".isImageMimeTypeFromUrl())
        assertTrue("https://host/a/b.jpg".isImageMimeTypeFromUrl())
        assertFalse("http://host/files/growing.mp4".isImageMimeTypeFromUrl())
        assertFalse("http://host/files/page?name=leaf.png".isImageMimeTypeFromUrl())
    }

    @Test
    fun datesAreShownInTheDevicesZoneAndSentInUtc() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val dates = DateTimeUtils()
            assertEquals("01 May 2024, 03:00 PM", dates.formatDefaultDateTimeWithSystemDefault("2024-05-01T09:30:00.000Z"))
            assertEquals("not a date", dates.formatDefaultDateTimeWithSystemDefault("not a date"))
            assertTrue(dates.getCurrentISODate().matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{3}Z""")))
            assertFalse(dates.getNowIso().replace(":", "").contains(":"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
