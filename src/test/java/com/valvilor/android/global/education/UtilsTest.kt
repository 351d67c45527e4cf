/*
 * Robolectric tests for small helpers: initials from a name, image detection by URL, a GIF size
 * filter in Matisse's Filter form, and date formatting. Each test calls a helper directly with
 * fixed inputs. The GIF test writes real files so the filter can read their headers. The date test
 * switches the default time zone and restores it in finally.
 */
package com.valvilor.android.global.education

import android.net.Uri

import com.valvilor.android.global.education.utils.DateTimeUtils
import com.valvilor.android.global.education.utils.GifSizeFilter
import com.valvilor.android.global.education.utils.isImageMimeTypeFromUrl
import com.valvilor.android.global.education.utils.toShortName
import com.zhihu.matisse.filter.Filter

import java.io.File

import java.util.TimeZone

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun shortNamesAreTheFirstTwoInitials() {
        assertEquals("AT", "Alan Turing".toShortName())
        // Surrounding and repeated spaces are ignored and only the first two words count: "jane de
        // la rosa" gives J and D, upper-cased.
        assertEquals("JD", " jane  de la rosa ".toShortName())
        assertEquals("A", "Ada".toShortName())
        // Empty input gives an empty string, not an error.
        assertEquals("", "".toShortName())
    }

    @Test
    fun urlsAreImagesByTheirPathsExtension() {
        // The case of the extension and any query string don't matter.
        assertTrue("http://host/files/leaf.PNG?size=3".isImageMimeTypeFromUrl())
        assertTrue("https://host/a/b.jpg".isImageMimeTypeFromUrl())
        assertFalse("http://host/files/growing.mp4".isImageMimeTypeFromUrl())
        // Only the path's extension counts, so an image name inside the query is not enough.
        assertFalse("http://host/files/page?name=leaf.png".isImageMimeTypeFromUrl())
    }

    /** A GIF's header with the given size, and room for its data. */
    private fun gif(width: Int, height: Int, extra: Int = 0): Uri {
        // GIF stores sizes low byte first; for example, 400 (0x190) becomes 0x90, 0x01.
        val size = byteArrayOf(width.toByte(), (width shr 8).toByte(), height.toByte(), (height shr 8).toByte())
        val bytes = "GIF89a".toByteArray() + size + byteArrayOf(0x80.toByte(), 0, 0, 0, 0, 0, -1, -1, -1, 0x2C, 0, 0, 0, 0) +
                size + byteArrayOf(0, 2, 2, 0x44, 0x01, 0, 0x3B) + ByteArray(extra)
        // Each call writes a new temp file read back through a file URI; the extra zero bytes only
        // make the file larger.
        return Uri.fromFile(File.createTempFile("pick", ".gif").apply { writeBytes(bytes) })
    }

    @Test
    fun gifSizeFilterRefusesSmallAndHeavyGifsOnly() {
        val context = RuntimeEnvironment.getApplication()
        // The expectations below treat the first two arguments as minimum sizes and the third as a
        // byte limit of 5 × 1024 × 1024. A GIF 100 wide fails even though it is 400 high, 400×400
        // passes, and 6 MiB of padding fails.
        val filter = GifSizeFilter(320, 320, 5 * Filter.K * Filter.K)
        assertNotNull(filter.filter(context, gif(100, 400), "image/gif"))
        assertNull(filter.filter(context, gif(400, 400), "image/gif"))
        assertNotNull(filter.filter(context, gif(400, 400, 6 * Filter.K * Filter.K), "image/gif"))
        // A small GIF passes when labelled image/png, so the filter decides by the MIME type it is
        // given.
        assertNull(filter.filter(context, gif(100, 100), "image/png"))
    }

    @Test
    fun datesAreShownInTheDevicesZoneAndSentInUtc() {
        val zone = TimeZone.getDefault()
        // A fixed zone 5:30 ahead of UTC makes the expected local time exact.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val dates = DateTimeUtils()
            // 09:30 UTC plus 5:30 is 15:00, shown as 03:00 PM.
            assertEquals("01 May 2024, 03:00 PM", dates.formatDefaultDateTimeWithSystemDefault("2024-05-01T09:30:00.000Z"))
            // Input that can't be parsed comes back unchanged.
            assertEquals("not a date", dates.formatDefaultDateTimeWithSystemDefault("not a date"))
            // The current date must be in UTC ISO-8601 form with milliseconds and a Z suffix.
            assertTrue(dates.getCurrentISODate().matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{3}Z""")))
        } finally {
            // Restored so that later tests in the same JVM keep their zone.
            TimeZone.setDefault(zone)
        }
    }
}
