package com.valvilor.android.global.education

import android.widget.TextView

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() = closeScreens()

    @Test
    fun launcherInjectsTheFragmentAndShowsTheMessage() {
        val controller = launch("m1")
        val fragment = controller.fragment()
        assertNotNull(fragment.vmFactory)
        val question = fragment.requireView().findViewById<TextView>(R.id.tv_question)
        // The text arrives asynchronously, so the test idles the main looper until it is non-empty
        // before comparing.
        waitUntil("the question") { question.text.isNotEmpty() }
        assertEquals("What did you find out about plants this week?", question.text.toString())
    }
}
