package com.valvilor.android.global.education

import android.content.Intent
import android.os.Looper

import backend.Backend

import com.valvilor.android.global.education.ui.message.messagedetail.MessageDetailFragment

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the main looper until the condition holds, or fails after ten seconds. */
fun waitUntil(what: String = "condition", condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The backend stand-in with its data loaded afresh, and the launcher activity for the message. */
fun launch(messageId: String, isArchive: Boolean = false): ActivityController<MainActivity> {
    Backend.start()
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .putExtra(MessageDetailFragment.KEY_MESSAGE_ID, messageId)
        .putExtra(MessageDetailFragment.KEY_IS_ARCHIVE, isArchive)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { screens += it }
}

private val screens = mutableListOf<ActivityController<MainActivity>>()

/** Destroys the screens a test launched, so that a late answer or socket event reaches none of them in the next test. */
fun closeScreens() {
    screens.forEach { it.pause().stop().destroy() }
    screens.clear()
}

fun ActivityController<MainActivity>.fragment() =
    get().supportFragmentManager.findFragmentByTag(MessageDetailFragment.tag_message_detail) as MessageDetailFragment
