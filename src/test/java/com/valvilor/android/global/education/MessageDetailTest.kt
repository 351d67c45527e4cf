/*
 * Drives the message detail screen under Robolectric. launch opens MainActivity on a message
 * served by Backend, and the tests click through its views, dialogs and started activities, then
 * check both the screen and Backend.data. The helpers find views through fragment() and lay out
 * the decor view so the RecyclerViews build their rows. They wait on conditions because replies,
 * uploads and socket events arrive asynchronously. Camera and gallery picks are answered by
 * feeding results back through the activity's shadow.
 */
package com.valvilor.android.global.education

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.graphics.Insets
import android.view.View
import android.view.WindowInsets
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import backend.Backend
import backend.Reply

import com.valvilor.android.global.education.data.api.EndPointUrls
import com.valvilor.android.global.education.entites.message.Message
import com.valvilor.android.global.education.ui.message.messagedetail.MessageDetailFragment
import com.valvilor.android.global.education.ui.message.messagedetail.MessageDetailViewModel
import com.valvilor.android.global.education.ui.preview.ImagePreviewActivity
import com.valvilor.android.global.education.ui.preview.VideoPreviewActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.ui.MatisseActivity

import io.socket.client.IO

import java.io.ByteArrayInputStream
import java.io.File

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MessageDetailTest {
    /**
     * JUnit runs closeScreens after every test, whether it passed or failed.
     */
    @After
    fun tearDown() = closeScreens()


    /**
     * Views are looked up in the fragment's view, not in the activity.
     */
    private fun ActivityController<MainActivity>.view(id: Int): View = fragment().requireView().findViewById(id)

    private fun ActivityController<MainActivity>.replies() = (view(R.id.rv_message_list) as RecyclerView)

    /** Lays the screen out, so that the lists have their rows. */
    private fun ActivityController<MainActivity>.layOut() {
        // Without an exact 1080x1920 pixel measure and layout, the RecyclerViews have no size and
        // create no view holders.
        val root = get().window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun ActivityController<MainActivity>.row(list: Int, position: Int): View {
        layOut()
        // A position that is not laid out has no view holder, and the !! then fails the test.
        return (view(list) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun launchWithReplies(messageId: String): ActivityController<MainActivity> = launch(messageId).apply {
        // An item count above zero means the replies have loaded.
        waitUntil("the replies") { replies().adapter!!.itemCount > 0 }
    }

    private fun ActivityController<MainActivity>.replyCount() = replies().adapter!!.itemCount

    @Test
    fun showsTheMessageAndItsReplies() {
        val open = launchWithReplies("m1")
        assertEquals("Alan Turing", (open.view(R.id.tv_name) as TextView).text)
        assertEquals("AT", (open.view(R.id.tv_profile_name) as TextView).text)
        assertEquals(2, open.replyCount())
        assertEquals(1, (open.view(R.id.rv_link_list) as RecyclerView).adapter!!.itemCount)
        assertEquals(View.VISIBLE, open.view(R.id.fl_send_bar).visibility)
        // Opening the message marks it, and each of its replies, as read on Backend.
        assertTrue(Backend.data.messages[0].isRead)
        assertTrue(Backend.data.messages[0].replies.all { it.isRead })
        // Row 1 shows the more button and row 0 does not. deletesAnOwnReply deletes through row
        // 1's menu.
        assertEquals(View.VISIBLE, open.row(R.id.rv_message_list, 1).findViewById<View>(R.id.iv_more).visibility)
        assertEquals(View.GONE, open.row(R.id.rv_message_list, 0).findViewById<View>(R.id.iv_more).visibility)

        val done = launchWithReplies("m2")
        // For m2, the send bar and the more button are both hidden.
        assertEquals(View.GONE, done.view(R.id.fl_send_bar).visibility)
        assertEquals(View.GONE, done.row(R.id.rv_message_list, 0).findViewById<View>(R.id.iv_more).visibility)

        // When opened from the archive, the archive bar appears and the send bar becomes
        // INVISIBLE, not GONE.
        val archived = launch("m1", isArchive = true)
        waitUntil("the archive bar") { archived.view(R.id.archive_bar).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, archived.view(R.id.fl_send_bar).visibility)
    }

    @Test
    fun sendsAReplyAndDropsOneThatFails() {
        val screen = launchWithReplies("m1")
        (screen.view(R.id.et_message) as EditText).setText("Roots grow down.")
        assertTrue(screen.view(R.id.tv_send).isEnabled)
        screen.view(R.id.tv_send).performClick()
        // The row appears at once, before Backend has stored the reply, which is why the next line
        // waits.
        assertEquals(3, screen.replyCount())
        waitUntil("the reply on the backend") { Backend.data.messages[0].replies.size == 3 }
        assertEquals("Roots grow down.", Backend.data.messages[0].replies.last().message)
        // Once sent, the send button is off again.
        assertFalse(screen.view(R.id.tv_send).isEnabled)

        // With m1 gone from Backend the next send fails: the row is added first (4 rows), then
        // removed (3), and a toast is shown.
        Backend.data.messages.removeAt(0)
        (screen.view(R.id.et_message) as EditText).setText("Lost")
        screen.view(R.id.tv_send).performClick()
        assertEquals(4, screen.replyCount())
        waitUntil("the failed row to go") { screen.replyCount() == 3 }
        assertEquals("Your message has not been sent.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun attachesACameraPhotoThenCancelsIt() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Without a resolvable activity for ACTION_IMAGE_CAPTURE, the screen would find no camera
        // to start.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val screen = launchWithReplies("m1")
        screen.view(R.id.iv_camera).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_camera_photo).performClick()
        val capture = shadowOf(screen.get()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The capture intent carries the output Uri, and its authority is checked.
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.werkzpublishing.reader.android.store.nurturecraftlearnpro", output.authority)
        // No camera runs, so the test writes 64 bytes to currentPhotoPath as the taken photo.
        File(screen.fragment().currentPhotoPath).writeBytes(ByteArray(64) { it.toByte() })

        // The result has no data intent, so the screen must read the photo from the path it chose.
        shadowOf(screen.get()).receiveResult(capture.intent, Activity.RESULT_OK, null)
        assertEquals(View.VISIBLE, screen.view(R.id.selected_photo_layout).visibility)
        assertFalse(screen.view(R.id.iv_camera).isEnabled)
        // With a photo attached, the camera button and send are both off until the attachment is
        // uploaded or cancelled.
        assertFalse(screen.view(R.id.tv_send).isEnabled)

        screen.view(R.id.iv_image_cancel).performClick()
        assertEquals(View.GONE, screen.view(R.id.selected_photo_layout).visibility)
        assertTrue(screen.view(R.id.iv_camera).isEnabled)
        // Cancelling turns the camera back on, but send stays off because the field is empty and
        // nothing is attached.
        assertFalse(screen.view(R.id.tv_send).isEnabled)
    }

    @Test
    fun attachesAPickedFileUploadsItAndEnablesSend() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = launchWithReplies("m1")
        screen.view(R.id.iv_photo).performClick()
        val picker = shadowOf(screen.get()).nextStartedActivityForResult
        // The gallery button starts Matisse's own picker activity.
        assertEquals(MatisseActivity::class.java.name, picker.intent.component!!.className)

        // A gallery's answer: a content Uri with no extension, typed by its provider.
        val photo = Uri.parse("content://media/external/images/media/1000")
        // The picked content Uri has no extension, so its image type can only come from this
        // provider's getType.
        Robolectric.setupContentProvider(GalleryProvider::class.java, "media")
        // Gives the Uri 32 bytes for the upload to read.
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(ByteArray(32) { 7 }) }
        // The picker runs for real: it asks for ACTION_GET_CONTENT, receives the Uri, and returns
        // a result intent that holds exactly that Uri.
        val pickerActivity = Robolectric.buildActivity(MatisseActivity::class.java, picker.intent).setup().get()
        val pick = shadowOf(pickerActivity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(pickerActivity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        val picked = shadowOf(pickerActivity).resultIntent
        assertEquals(listOf(photo), Matisse.obtainResult(picked))

        // The screen receives the picker's result and uploads the file. Send turns on only after
        // the upload finishes.
        shadowOf(screen.get()).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        waitUntil("send enabled by the upload") { screen.view(R.id.tv_send).isEnabled }
        screen.view(R.id.tv_send).performClick()
        waitUntil("the reply with the file") { Backend.data.messages[0].replies.size == 3 }
        // The new reply's imageUrl points into Backend's files path, so the upload reached
        // Backend.
        assertTrue(Backend.data.messages[0].replies.last().imageUrl!!.startsWith("http://127.0.0.1:8089/files/"))
        // Row 2 is the new reply. Tapping its image opens the image preview.
        screen.row(R.id.rv_message_list, 2).findViewById<View>(R.id.iv_reply_image).performClick()
        assertEquals(ImagePreviewActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
    }

    /**
     * Only getType matters here: it types every Uri under this authority as image/jpeg, and the
     * other operations do nothing.
     */
    class GalleryProvider : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/jpeg"
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun deletesAnOwnReply() {
        val screen = launchWithReplies("m1")
        screen.row(R.id.rv_message_list, 1).findViewById<View>(R.id.iv_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_remove).performClick()
        waitUntil("the row to go") { screen.replyCount() == 1 }
        // Removing from row 1's menu deletes r2 on Backend, leaving only r1.
        assertEquals(listOf("r1"), Backend.data.messages[0].replies.map { it.id })
    }

    @Test
    fun aReplyEventFromAnotherClientReloadsTheRepliesAndASendTellsIt() {
        val screen = launchWithReplies("m1")
        // The screen's socket joins the room as it connects, before the other client can send.
        waitUntil("the screen's socket") { screen.fragment().webSocketDataSource.getSocket().connected() }
        // The reply is added on Backend directly, so the screen sees it only if it reloads on the
        // socket event.
        Backend.data.messages[0].replies += Reply("r9", "t1", "Alan Turing", "Well done", null, "2024-05-02T08:00:00.000Z", false)
        // A second socket joins room m1 and announces a reply. The screen's socket is in the same
        // room and must reload to three replies.
        val other = IO.socket(EndPointUrls.SOCKET_URL)
        val told = mutableListOf<JSONObject>()
        other.on("receiveMessageReply") { told += it[0] as JSONObject }
        other.connect()
        other.emit("joinRoom", "m1")
        other.emit("sendMessageReply", JSONObject().put("messageId", "m1"))
        try {
            waitUntil("the reloaded replies") { screen.replyCount() == 3 }
            (screen.view(R.id.et_message) as EditText).setText("Thank you")
            // The screen's own send must then emit receiveMessageReply with messageId m1 to the
            // other client.
            screen.view(R.id.tv_send).performClick()
            waitUntil("the other client told") { told.isNotEmpty() }
            assertEquals("m1", told[0].getString("messageId"))
        } finally {
            // Closing in finally stops the second socket from outliving a failed wait.
            other.close()
        }
    }

    @Test
    fun headersTakeTheStatusBarInsetOnceAndTheKeyboardFocusesTheField() {
        val screen = launchWithReplies("m1")
        val density = RuntimeEnvironment.getApplication().resources.displayMetrics.density
        // A 24 px top system-window inset.
        val insets = WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build()
        // The insets are dispatched twice, so a header that added 24 on every call would end up 48
        // above its base padding.
        repeat(2) {
            screen.view(R.id.profile_header).dispatchApplyWindowInsets(insets)
            screen.view(R.id.top_profile_header).dispatchApplyWindowInsets(insets)
        }
        // Base padding is 16dp (8dp for the top header) times the density, truncated, plus one 24.
        // For example, at density 3: 48 + 24 = 72.
        assertEquals((16 * density).toInt() + 24, screen.view(R.id.profile_header).paddingTop)
        assertEquals((8 * density).toInt() + 24, screen.view(R.id.top_profile_header).paddingTop)

        screen.layOut()
        val root = screen.view(R.id.rl_message_detail_layout)
        // Shrinking the root by 600 px stands for the keyboard opening. The screen responds by
        // focusing the message field.
        root.layout(root.left, root.top, root.right, root.bottom - 600)
        waitUntil("the field focused") { screen.view(R.id.et_message).isFocused }
    }

    @Test
    fun offlineShowsTheNoInternetViewThenRetries() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // The online NetworkInfo is kept so it can be restored. A null active network makes
        // isNetworkAvailable false.
        @Suppress("DEPRECATION") val online = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val screen = launch("m1")
        assertEquals(View.VISIBLE, screen.view(R.id.no_internet_layout).visibility)

        connectivity.setActiveNetworkInfo(online)
        // Once online again, Retry loads the replies and hides the no-internet view.
        screen.view(R.id.btn_internet_retry).performClick()
        waitUntil("the replies") { screen.replyCount() == 2 }
        assertEquals(View.GONE, screen.view(R.id.no_internet_layout).visibility)

        connectivity.setActiveNetworkInfo(null)
        // Offline again, tapping an image row shows a toast and starts no activity.
        screen.row(R.id.rv_image_list, 0).performClick()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(screen.get()).nextStartedActivity)
    }

    @Test
    fun imageVideoAndLinkClicksStartTheirScreens() {
        val screen = launchWithReplies("m1")
        val shadow = shadowOf(screen.get())
        screen.row(R.id.rv_image_list, 0).performClick()
        val image = shadow.nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, image.component!!.className)
        // The image row passes its URL under key_image_link, the key ImagePreviewActivity reads.
        assertEquals("http://127.0.0.1:8089/files/leaf.png", image.getStringExtra("key_image_link"))

        screen.row(R.id.rv_image_list, 1).performClick()
        val video = shadow.nextStartedActivity
        assertEquals(VideoPreviewActivity::class.java.name, video.component!!.className)
        // Video rows pass their URL under key_web_url instead.
        assertEquals("http://127.0.0.1:8089/files/growing.mp4", video.getStringExtra("key_web_url"))

        screen.row(R.id.rv_link_list, 0).performClick()
        // The link is started through the application, not the activity, so it is the
        // application's shadow that records it. The intent targets a fixed browser package, with
        // the link as its data.
        val link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.android.chrome", link.`package`)
        assertEquals(Uri.parse("https://example.com/plants"), link.data)
    }

    /**
     * Installs a listener that records each position and message the fragment reports.
     */
    private fun ActivityController<MainActivity>.rowChanges() = mutableListOf<Pair<Int, Message>>().also { changes ->
        fragment().setOnMessageDataChangeListener(object : MessageDetailFragment.OnMessageDataChangeListener {
            override fun onMessageChange(position: Int, message: Message) {
                changes += position to message
            }
        })
    }

    /**
     * A list row as the message list would pass it; only the message id changes.
     */
    private fun listRow(messageId: String) = Message("b1", messageId, "What did you find out about plants this week?", "c1",
        "2024-05-01T09:30:00.000Z", null, emptyList(), emptyList(), "Alan Turing", false, true, "Science", false, 2, emptyList())

    /**
     * The sw600dp tablet width: launch with an empty id opens no message, and goMessageDetail then
     * loads one into the same screen.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    fun goMessageDetailReportsTheRowsNewDataOnTablets() {
        val screen = launch("")
        val changes = screen.rowChanges()
        // Position 4 is the row's index in the list, and every report must carry it.
        screen.fragment().goMessageDetail(listRow("m1"), false, 4)
        waitUntil("the replies") { screen.replyCount() == 2 }
        waitUntil("the row's last reply") { changes.any { it.second.lastReply != null } }
        // Every report is for position 4 with the message read. An early report without a last
        // reply shows 0 unread, and the last report names the newest reply.
        assertTrue(changes.all { it.first == 4 && it.second.isRead })
        assertEquals(0, changes.first { it.second.lastReply == null }.second.messageUnreadCount)
        assertEquals("Leaves turn to the light.", changes.last().second.lastReply!!.messageString)

        // Another row opened offline, then retried: its updates go to its own position.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION") val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        // Opened offline, m2 does not load. Its retry must report at position 7 for m2, not at 4
        // for m1.
        screen.fragment().goMessageDetail(listRow("m2"), false, 7)
        shadowOf(manager).setActiveNetworkInfo(online)
        changes.clear()
        screen.view(R.id.btn_internet_retry).performClick()
        waitUntil("the row's update") { changes.isNotEmpty() }
        assertEquals(listOf(7 to "m2"), changes.map { it.first to it.second.messageId }.distinct())
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun aReplyDeleteTheServerRefusesKeepsTheReplyAndTheRow() {
        val screen = launch("")
        val changes = screen.rowChanges()
        screen.fragment().goMessageDetail(listRow("m1"), false, 4)
        waitUntil("the row's last reply") { changes.any { it.second.lastReply != null } }
        changes.clear()
        // Deleting the second reply on Backend first makes the server refuse the screen's delete
        // of it.
        Backend.data.messages[0].replies.removeAt(1)
        screen.row(R.id.rv_message_list, 1).findViewById<View>(R.id.iv_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_remove).performClick()
        val viewModel = ViewModelProvider(screen.fragment()).get(MessageDetailViewModel::class.java)
        // getRepliesDelete turns false on the refusal. Both rows stay, and no row change is
        // reported.
        waitUntil("the refusal") { viewModel.getRepliesDelete().value == false }
        assertEquals(2, screen.replyCount())
        assertEquals(emptyList<Pair<Int, Message>>(), changes)
    }
}
