/*
 * Wraps one private SharedPreferences file holding the archived-broadcast selection, the display
 * name and the last opened message. Writes go through apply(), which updates memory at once and
 * saves to disk in the background, so a read right after a write sees the new value.
 */
package com.valvilor.android.global.education.data.preferences

import android.app.Application
import android.content.Context

import javax.inject.Inject

/**
 * The app's settings, kept in SharedPreferences.
 */
class PreferenceStorage @Inject constructor(application: Application) {
    private val prefs = application.getSharedPreferences("education_prefs", Context.MODE_PRIVATE)

    /**
     * An absent key reads as an empty string, never null.
     */
    fun getSelectedArchivedBroadcastId(): String = prefs.getString(KEY_ARCHIVED_BROADCAST_ID, "") ?: ""

    fun setSelectedArchivedBroadcastId(id: String) = prefs.edit().putString(KEY_ARCHIVED_BROADCAST_ID, id).apply()

    /**
     * Setting null removes the key, so the getter then gives null again.
     */
    var displayName: String?
        get() = prefs.getString(KEY_DISPLAY_NAME, null)
        set(value) = prefs.edit().putString(KEY_DISPLAY_NAME, value).apply()

    var lastOpenMessageId: String?
        get() = prefs.getString(KEY_LAST_OPEN_MESSAGE_ID, null)
        set(value) = prefs.edit().putString(KEY_LAST_OPEN_MESSAGE_ID, value).apply()

    companion object {
        private const val KEY_ARCHIVED_BROADCAST_ID = "selected_archived_broadcast_id"
        private const val KEY_DISPLAY_NAME = "display_name"
        private const val KEY_LAST_OPEN_MESSAGE_ID = "last_open_message_id"
    }
}
