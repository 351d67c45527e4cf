/*
 * Single-screen host: on a fresh start it copies two intent extras into a MessageDetailFragment
 * and puts that fragment in the window's content area, with no layout of its own.
 */
package com.valvilor.android.global.education

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.valvilor.android.global.education.ui.message.messagedetail.MessageDetailFragment

/**
 * Shows the message whose id (and archive flag) the intent carries, under the fragment's own keys.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the FragmentManager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            val fragment = MessageDetailFragment()
            fragment.arguments = Bundle().apply {
                // getStringExtra gives null when the extra is missing, so the id may be null; the
                // archive flag falls back to false.
                putString(MessageDetailFragment.KEY_MESSAGE_ID, intent.getStringExtra(MessageDetailFragment.KEY_MESSAGE_ID))
                putBoolean(MessageDetailFragment.KEY_IS_ARCHIVE, intent.getBooleanExtra(MessageDetailFragment.KEY_IS_ARCHIVE, false))
            }
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment, MessageDetailFragment.tag_message_detail)
                .commit()
        }
    }
}
