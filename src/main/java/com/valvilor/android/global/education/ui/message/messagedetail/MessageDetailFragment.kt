/*
 * Shows one teacher message with its images, links and reply thread, lets the user reply with text
 * plus one photo or video attachment, and lets them delete their own replies. onViewCreated reads
 * the message id and archive flag from the arguments and sets up the three lists. It opens the
 * socket, and when online asks the view model to mark the message read, mark the replies read and
 * load the detail; the detail result then triggers loading the replies. Every result comes back
 * through a LiveData observer, and the observers change a few shared fields: imageUrl,
 * isSuccessUploadResponse, deleteReplyPosition and studentReplyList. Attachments go from the
 * camera sheet or the picker, through onActivityResult, into saveImage and then uploadPhoto. On
 * tablets goMessageDetail reuses the fragment for another list item, and rebuilt Message copies go
 * back through OnMessageDataChangeListener under listPos.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import com.valvilor.android.global.education.R
import com.valvilor.android.global.education.data.repository.broadcast.WebSocketDataSource
import com.valvilor.android.global.education.entites.boradcast.BroadcastImageModel
import com.valvilor.android.global.education.entites.message.LastReply
import com.valvilor.android.global.education.entites.message.Message
import com.valvilor.android.global.education.entites.message.MessageDetailResponse
import com.valvilor.android.global.education.entites.message.ReadyStudentMessage
import com.valvilor.android.global.education.entites.message.StudentMessage
import com.valvilor.android.global.education.entites.message.Thumbnail
import com.valvilor.android.global.education.ui.preview.ImagePreviewActivity
import com.valvilor.android.global.education.ui.preview.VideoPreviewActivity
import com.valvilor.android.global.education.utils.DateTimeUtils
import com.valvilor.android.global.education.utils.DimenUtils
import com.valvilor.android.global.education.utils.FileUtils
import com.valvilor.android.global.education.utils.GifSizeFilter
import com.valvilor.android.global.education.utils.GlideApp
import com.valvilor.android.global.education.utils.disable
import com.valvilor.android.global.education.utils.enable
import com.valvilor.android.global.education.utils.isImageMimeTypeFromFile
import com.valvilor.android.global.education.utils.isImageMimeTypeFromUrl
import com.valvilor.android.global.education.utils.isNetworkAvailable
import com.valvilor.android.global.education.utils.makeGone
import com.valvilor.android.global.education.utils.makeVisible
import com.valvilor.android.global.education.utils.toShortName
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter

import dagger.android.support.DaggerFragment

import io.reactivex.functions.Consumer

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_message_detail.view.*

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

import org.json.JSONObject

import timber.log.Timber

/**
 * Implements four adapter callbacks. bindMessageData and prepareReplyRecycler register the
 * fragment itself as the listener, so image, link, reply-image and reply-menu taps all arrive
 * here.
 */
class MessageDetailFragment : DaggerFragment(), MessageImageAdapter.OnImageClickListener,
    MessageLinkAdapter.OnURLClickListener, StudentMessageAdapter.OnReplyImageClickListener,
    StudentMessageAdapter.OnReplyMoreClickListener {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var dimenUtils: DimenUtils

    @Inject
    lateinit var dateTimeUtils: DateTimeUtils

    @Inject
    lateinit var fileUtils: FileUtils

    @Inject
    lateinit var webSocketDataSource: WebSocketDataSource

    /**
     * Built lazily from the injected factory and scoped to this fragment. The first real access is
     * setupSocketConnection in onViewCreated, which runs after injection.
     */
    internal val viewModel: MessageDetailViewModel by lazy {
        ViewModelProvider(
            this,
            vmFactory
        ).get(MessageDetailViewModel::class.java)
    }

    /**
     * The three request codes are the only thing onActivityResult uses to tell camera photo,
     * camera video and picker results apart, so they must stay distinct.
     */
    private val CAMERA_IMAGE_REQUEST = 500
    private val CAMERA_VIDEO_REQUEST = 700
    private val IMAGE_PICKER_REQUEST = 600
    /**
     * Holds the URL from the last successful upload. An empty string means there is no attachment.
     * The text watcher reads it to decide whether send may be enabled, and cancelling clears it.
     */
    internal var imageUrl = ""

    /**
     * Set in launchVideoRecordIntent. onActivityResult dereferences it with !! for
     * CAMERA_VIDEO_REQUEST to work out the media type, so a video result needs this to be set
     * first.
     */
    var videoUri: Uri? = null

    internal var onMessageDataChangeListener: MessageDetailFragment.OnMessageDataChangeListener? =
        null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created before the view exists because showPreviewLayout uses it from the photo button's
        // click handler.
        rxPermissions = RxPermissions(requireActivity())

        return inflater.inflate(R.layout.fragment_message_detail, container, false)
    }

    /**
     * Both paths are assigned only inside createImageFile and createVideoFile. Reading one before
     * its capture has started throws UninitializedPropertyAccessException.
     */
    lateinit var currentPhotoPath: String
    lateinit var currentVideoPath: String

    private lateinit var linkAdapter: MessageLinkAdapter

    private lateinit var imageAdapter: MessageImageAdapter

    internal lateinit var messageAdapter: StudentMessageAdapter

    /**
     * Assigned in bindMessageData each time a detail result arrives.
     */
    internal lateinit var messageResponse: MessageDetailResponse

    internal lateinit var rxPermissions: RxPermissions

    private var imageModel: BroadcastImageModel? = null

    /**
     * Assigned only in goMessageDetail. The tablet branches of the delete and reply-read observers
     * read it, so those branches rely on goMessageDetail having run first.
     */
    internal lateinit var messageData: Message

    val CHROME_PACKAGE_NAME = "com.android.chrome"

    /**
     * Recorded in onReplyMoreClick and read when the delete result arrives. It keeps its last
     * value after the delete is done.
     */
    private var deleteReplyPosition: Int? = null

    /**
     * Comes from the arguments, and goMessageDetail overwrites it. When true, no list updates go
     * to the listener and setLastOpenMessageId is skipped.
     */
    internal var isArchive = false

    internal var message = ""

    internal var messageId = ""

    internal var allowDelete = true

    /**
     * Set false in saveImage just before an upload starts. The image-response and upload-cancel
     * observers set it true again. While it is false, the text watcher keeps send disabled
     * whatever is typed.
     */
    private var isSuccessUploadResponse = true

    companion object {
        const val KEY_MESSAGE_ID = "key_message_Id"
        const val KEY_IS_ARCHIVE = "key_is_archive"
        const val tag_message_detail = "tag_message_detail"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With these layout flags the content draws under the status bar, which is why both
        // headers get window-inset listeners next.
        view.rl_message_detail_layout.systemUiVisibility = (SYSTEM_UI_FLAG_LAYOUT_STABLE
                or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // The header paddings are read before the listeners are attached and passed in as their
        // base values.
        val initialTopHeaderPaddingTop = view.top_profile_header.paddingTop
        val initialHeaderPaddingTop = view.profile_header.paddingTop
        // Push the headers below the status bar
        // The insets are returned unconsumed so that profile_header also receives them.
        view.top_profile_header.setOnApplyWindowInsetsListener(PaddingTopInsetsListener(initialTopHeaderPaddingTop))
        view.profile_header.setOnApplyWindowInsetsListener(PaddingInsetsListener(initialHeaderPaddingTop))

        // With no arguments, or no value under the key, the screen is treated as non-archived.
        isArchive = arguments?.getBoolean(KEY_IS_ARCHIVE) ?: false

        // The recyclers are set up before any observer is registered, so messageAdapter exists
        // before the send, delete or reply results use it.
        prepareReplyRecycler()
        prepareImageRecycler()
        prepareLinkRecycler()

        // When the argument is missing, messageId stays empty. The socket is still set up with it,
        // but the three requests below are skipped.
        arguments?.getString(KEY_MESSAGE_ID)?.let {
            messageId = it
        }

        viewModel.setupSocketConnection(messageId)

        if (requireContext().isNetworkAvailable()) {
            if (messageId.isNotEmpty()) {
                viewModel.markAsReadMessage(messageId)
                viewModel.replyReadMessage(messageId)
                viewModel.getMessageDetail(messageId)
            }
        } else {
            showNoInternetView()
        }

        // ReplyListObserver is the only place the local list is set. The delete handler works on
        // this copy.
        viewModel.getReplies().observe(viewLifecycleOwner, ReplyListObserver(this))

        // A null value is ignored. Otherwise the URL is kept for the send, the upload lock is
        // released, send and the chooser are enabled again, and both preview spinners are hidden.
        viewModel.getImageResponse().observe(viewLifecycleOwner, Observer { response ->
            if (response == null) return@Observer

            imageUrl = response.url

            isSuccessUploadResponse = true

            requireView().tv_send.enable()
            requireView().image_loading.makeGone()
            requireView().video_loading.makeGone()
            enableImageChooser(true,"#475466")
        })

        // The reply list is requested on every emission, including a null one, before the null
        // check. When online, a null detail result still reloads the replies; it just leaves the
        // bound data unchanged.
        viewModel.getMessageDetailResult().observe(viewLifecycleOwner, Observer { messageDetail ->

            if (requireContext().isNetworkAvailable()) {
                viewModel.getReply(messageId)
            } else {
                showNoInternetView()
            }

            if (messageDetail == null) return@Observer

            bindMessageData(messageDetail)
        })

        // Clears the attachment state after a cancelled upload. Send is enabled again only if text
        // is still present, so an empty box keeps it disabled.
        viewModel.getUploadCancel().observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer

            photoClearAndPreviewHide()

            imageUrl = ""
            isSuccessUploadResponse = true

            if (requireView().et_message.text.toString() != "")
                requireView().tv_send.enable()

            enableImageChooser(true,"#475466")
        })

        // On success, other clients are notified through sendRealTimeMessaging and the replies are
        // reloaded from the server. On failure, a toast is shown and the adapter's
        // removeSendMessage is called, which pairs with the sendMessage call in updateRecycler.
        viewModel.getRepliesSend().observe(viewLifecycleOwner, Observer { isSuccessfullySend ->
            if (isSuccessfullySend == null) return@Observer

            if (isSuccessfullySend) {
                isSendReply = true
                if (requireContext().isNetworkAvailable()) {
                    viewModel.sendRealTimeMessaging()
                    viewModel.getReply(messageId)
                } else {
                    showNoInternetView()
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    "Your message has not been sent.", Toast.LENGTH_LONG
                )
                    .show()
                messageAdapter.removeSendMessage()
            }

            Timber.d("amm: success send reply")

        })

        // The adapter is unlocked whatever the outcome, matching the lock taken when the delete
        // request was sent. Only a successful delete changes the local list and the list row.
        viewModel.getRepliesDelete().observe(viewLifecycleOwner, Observer { isSuccessfullyDelete ->
            if (isSuccessfullyDelete == null) return@Observer

            // The adapter row is removed only when a delete position was recorded. The message
            // list and studentReplyList are updated from the same position below.
            if (isSuccessfullyDelete) {
                viewModel.sendRealTimeMessaging()
                deleteReplyPosition?.let {
                    messageAdapter.deleteReplyMessageAt(it)

                }
            }

            messageAdapter.allowDeleteReply(true)

            Timber.d("amm: success delete reply")

            // minus drops the first element equal to the entry at the deleted position. For
            // example, [a, b, c] with position 1 becomes [a, c].
            if (isSuccessfullyDelete && deleteReplyPosition != null) {

                studentReplyList = studentReplyList.minus(studentReplyList[deleteReplyPosition!!])

                if (!isArchive && resources.getBoolean(R.bool.isTablet)) {

                    // The list item's last reply is rebuilt from the new final entry. With [a, c]
                    // it comes from c. When the list is now empty it becomes null. The unread
                    // count is carried over from messageData.
                    val lastReply =
                        if (studentReplyList.isNotEmpty()) LastReply(
                            self = studentReplyList[studentReplyList.size-1].message.self,
                            date = studentReplyList[studentReplyList.size-1].message.date,
                            messageString = studentReplyList[studentReplyList.size-1].message.message,
                            imageUrl = studentReplyList[studentReplyList.size-1].message.imageUrl
                        )
                        else null
                    onMessageDataChangeListener?.onMessageChange(
                        listPos,
                        setupNewData(
                            messageData,
                            true,
                            lastReply,
                            messageData.messageUnreadCount
                        )
                    )
                }
            }

        })

        // The mark-as-read result is observed without acting on it.
        viewModel.getMessageRead().observe(viewLifecycleOwner, NoOpMessageResponseObserver)

        // When replies are marked read, the tablet list gets a copy with isRead true, the same
        // lastReply and an unread count of 0, so its badge clears.
        viewModel.getReplyRead().observe(viewLifecycleOwner, Observer { isSuccess ->
            if (isSuccess == null) return@Observer

            if (isSuccess) {
                readReplySuccess = true
                if (!isArchive && resources.getBoolean(R.bool.isTablet))
                    onMessageDataChangeListener?.onMessageChange(
                        listPos,
                        setupNewData(
                            messageData,
                            true,
                            messageData.lastReply,
                            0
                        )
                    )
            }

        })

        requireView().et_message.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This only ever disables send, when both the text and the attachment URL are
                // empty. Enabling happens in onTextChanged.
                if (s.toString() == "" && imageUrl == "") {
                    requireView().tv_send.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Enables send from the text and attachment check, then forces it off again while an
            // upload is still running, so a reply can't go out without its uploaded URL.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().tv_send.isEnabled = (s != "" || imageUrl != "")
                if (!isSuccessUploadResponse) requireView().tv_send.disable()
            }

        })

        // Keep the scroll view from taking touch events away from the input
        requireView().et_message.setOnTouchListener(ParentTouchListener)
        // Scrolling down swaps the large header for the compact top one. Only reaching the very
        // top swaps them back. Scrolling up anywhere below the top leaves them as they are.
        // INVISIBLE keeps the top header's space in the layout.
        requireView().message_scroll_layout.setOnScrollChangeListener { _: NestedScrollView?, _: Int,
                                                                        scrollY: Int, _: Int,
                                                                        oldScrollY: Int ->
            if (scrollY > oldScrollY) {
                requireView().top_profile_header.makeVisible()
                requireView().profile_header.makeGone()
            }
            if (scrollY == 0) {
                requireView().top_profile_header.visibility = View.INVISIBLE
                requireView().profile_header.makeVisible()
            }
        }

        // Scroll to the latest reply when the keyboard shrinks the layout
        requireView().rl_message_detail_layout.addOnLayoutChangeListener(KeyboardLayoutChangeListener(this))

        requireView().tv_send.setOnClickListener(SendButtonClickListener(this))

        // Cancels the upload in the view model and clears the local attachment.
        // isSuccessUploadResponse is not reset here; that happens when getUploadCancel emits.
        requireView().iv_image_cancel.setOnClickListener {
            viewModel.cancelUpload()
            requireView().selected_photo_layout.makeGone()
            imageUrl = ""
            if (requireView().et_message.text.toString() == "")
                requireView().tv_send.disable()
            enableImageChooser(true, "#475466")
        }

        view.iv_camera.setOnClickListener(CameraClickListener(this))

        // Focus is cleared before the permission request and the picker take over the screen.
        view.iv_photo.setOnClickListener {
            requireView().et_message.clearFocus()
            showPreviewLayout()
        }

        // Opens the selected attachment from its local URI, choosing the image or video preview by
        // its type.
        view.iv_selected_photo.setOnClickListener {
            if (imageModel!=null) {
                if (imageModel!!.isImage()) goImagePreview(imageModel!!.path)
                else goVideoPreview(imageModel!!.path)
            } else goVideoPreview(imageModel!!.path)

        }

        // Each receiveMessageReply event reloads the reply list for whatever messageId holds when
        // the event arrives, so the handler follows goMessageDetail switches. The handler is
        // registered again on every onViewCreated.
        webSocketDataSource.getSocket().on("receiveMessageReply") { responseData ->
            Timber.d("socket on ${responseData[0] as JSONObject}")
            viewModel.getReply(messageId)
        }

    }

    /**
     * Keeps the response. It fills the full name and the short name from toShortName into both
     * headers, formats the date, and builds new image and link adapters, which replace any earlier
     * ones on each detail result.
     */
    private fun bindMessageData(messageDetail: MessageDetailResponse) {
        messageResponse = messageDetail

        requireView().tv_profile_name.makeVisible()
        requireView().tv_name.text = messageDetail.teacher.displayname
        requireView().tv_profile_name.text = messageDetail.teacher.displayname.toShortName()
        requireView().tv_top_name.text = messageDetail.teacher.displayname
        requireView().tv_top_profile_name.text = messageDetail.teacher.displayname.toShortName()
        requireView().tv_date.text =
            dateTimeUtils.formatDefaultDateTimeWithSystemDefault(messageDetail.message.date)
        requireView().tv_question.text = messageDetail.message.message

        val imageList = mutableListOf<BroadcastImageModel>()
        messageDetail.message.imagesWithThumbnails.forEach {
            // Shows the resolution3 thumbnail when thumbnails exist, and otherwise the full media
            // URL. mediaURL is kept as the actual path for previews. A video with no thumbnails
            // gets path = actualPath = mediaURL and isImage false.
            val path = it.thumbnails?.resolution3 ?: it.mediaURL
            // Image or video is decided from the URL's MIME type. Anything not recognised as an
            // image is treated as video.
            if (it.mediaURL.isImageMimeTypeFromUrl()) {
                imageList += BroadcastImageModel(
                    path,
                    it.mediaURL,
                    true
                )
            } else {
                imageList += BroadcastImageModel(
                    path,
                    it.mediaURL,
                    false
                )
            }
        }
        imageAdapter = MessageImageAdapter(imageList)
        imageAdapter.setOnImageClickListener(this)
        requireView().rv_image_list.adapter = imageAdapter
        linkAdapter = MessageLinkAdapter(messageDetail.message.links)
        linkAdapter.setOnURLClickListener(this)
        requireView().rv_link_list.adapter = linkAdapter
    }

    /**
     * Creates messageAdapter and makes this fragment its reply-image and reply-menu listener
     * before attaching it to a vertical list.
     */
    private fun prepareReplyRecycler() {
        messageAdapter = StudentMessageAdapter(
            dateTimeUtils
        )
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().rv_message_list.layoutManager = layoutManager
        messageAdapter.setOnReplyImageClickListener(this)
        messageAdapter.setOnReplyMoreClickListener(this)
        requireView().rv_message_list.adapter = messageAdapter
    }

    /**
     * Sets the horizontal layout for the question's images. The adapter is attached later, in
     * bindMessageData.
     */
    private fun prepareImageRecycler() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().rv_image_list.layoutManager = layoutManager
    }

    /**
     * Sets the vertical layout for the question's links. Its adapter is also attached in
     * bindMessageData.
     */
    private fun prepareLinkRecycler() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().rv_link_list.layoutManager = layoutManager
    }

    /**
     * Builds a local reply entry before the server confirms it. It uses id "fakeId", the current
     * ISO date, self and isRead true, the display name or "Me" as sender, and imageUrl for all
     * three thumbnail resolutions.
     */
    internal fun updateRecycler(messageString: String, imageUrl: String) {
        val date = dateTimeUtils.getCurrentISODate()

        val sendMessage = ReadyStudentMessage(
            isSent = true,
            isError = null,
            message = StudentMessage(
                id = "fakeId",
                message = messageString,
                imageUrl = imageUrl,
                date = date,
                messageBy = viewModel.getDisplayName() ?: "Me",
                self = true,
                isRead = true,
                thumbnails = Thumbnail(
                    resolution3 = imageUrl,
                    resolution1 = imageUrl,
                    resolution2 = imageUrl
                )
            )
        )
        messageAdapter.sendMessage(sendMessage)
    }

    /**
     * Opens the delete sheet. When online, Remove sends deleteReply and locks reply deletion in
     * the adapter until the getRepliesDelete observer unlocks it. When offline, it only shows a
     * toast. The sheet is dismissed in both cases.
     */
    private fun showDeleteBroadcastDialog(messageId: String, replyId: String, position: Int) {
        val sheetView =
            layoutInflater.inflate(R.layout.layout_delete_reply_sheet, null)

        val mBottomSheetDialog = BottomSheetDialog(requireContext(), R.style.DeleteReplySheetDialogTheme)

        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()

        val ivClose = sheetView.findViewById<ImageView>(R.id.iv_close_sheet)
        val tvRemove = sheetView.findViewById<TextView>(R.id.tv_remove)

        ivClose.setOnClickListener(DeleteSheetDismissListener(mBottomSheetDialog))

        tvRemove.setOnClickListener {
            if (requireContext().isNetworkAvailable()) {
                viewModel.deleteReply(messageId, replyId)
                messageAdapter.allowDeleteReply(false)
            } else
                Toast.makeText(
                    requireContext(),
                    requireContext().resources?.getString(R.string.str_no_internet),
                    Toast.LENGTH_LONG
                ).show()
            mBottomSheetDialog.dismiss()
        }
    }

    /**
     * Hides only the attachment preview. imageUrl and the send state are handled by the callers.
     */
    internal fun photoClearAndPreviewHide() {
        requireView().selected_photo_layout.makeGone()
    }

    internal fun startCamera() {
        showCameraChooserSheet()
    }

    /**
     * Each option dismisses the sheet before launching its capture, so the sheet is gone when the
     * camera activity returns.
     */
    private fun showCameraChooserSheet() {
        val sheetView =
            layoutInflater.inflate(R.layout.layout_camera_chooser_sheet, null)

        val mBottomSheetDialog = BottomSheetDialog(requireContext(), R.style.CameraChooserBottomSheetDialogTheme)

        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()

        val ivClose = sheetView.findViewById<ImageView>(R.id.iv_close_sheet)
        val tvCameraPhoto = sheetView.findViewById<TextView>(R.id.tv_camera_photo)
        val tvCameraVideo = sheetView.findViewById<TextView>(R.id.tv_camera_video)

        ivClose.setOnClickListener(CameraSheetDismissListener(mBottomSheetDialog))

        tvCameraPhoto.setOnClickListener {
            mBottomSheetDialog.dismiss()
            launchImageCaptureIntent()
        }

        tvCameraVideo.setOnClickListener {
            mBottomSheetDialog.dismiss()
            launchVideoRecordIntent()
        }
    }

    /**
     * Runs only when some activity can handle image capture. If creating the file throws
     * IOException, nothing launches and no message is shown. The FileProvider URI passed as
     * EXTRA_OUTPUT makes the camera write the full image to currentPhotoPath. The authority must
     * match a provider declared for the app.
     */
    private fun launchImageCaptureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        takePictureIntent.resolveActivity(requireContext().packageManager)?.also {
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also {
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.werkzpublishing.reader.android.store.nurturecraftlearnpro",
                    it
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, CAMERA_IMAGE_REQUEST)
            }
        }
    }

    /**
     * Works the same way as the photo capture. The FileProvider URI is also kept in videoUri so
     * that onActivityResult can get the recorded file's media type from it.
     */
    private fun launchVideoRecordIntent() {
        val videoRecordIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        Timber.d("amm: go video intent")

        videoRecordIntent.resolveActivity(requireContext().packageManager)?.also {
            val videoFile: File? = try {
                createVideoFile()
            } catch (ex: IOException) {
                null
            }
            // Continue only if the File was successfully created
            videoFile?.also {
                videoUri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.werkzpublishing.reader.android.store.nurturecraftlearnpro",
                    it
                )

                Timber.d("amm: video uri $videoUri")

                videoRecordIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                startActivityForResult(videoRecordIntent, CAMERA_VIDEO_REQUEST)
            }
        }
    }

    /**
     * Every ':' is removed from the ISO timestamp. createTempFile adds random digits between the
     * prefix and suffix, giving JPEG_<timestamp>_<digits>.jpg. A missing external files dir throws
     * NullPointerException, which the IOException catch in the caller doesn't handle.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = dateTimeUtils.getNowIso().replace(":", "")
        val storageDir: File = this.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: throw NullPointerException()
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Uses the same naming as createImageFile in the movies dir, giving
     * VID_<timestamp>_<digits>.mp4. The same NullPointerException case applies and also escapes
     * the caller's IOException catch.
     */
    @Throws(IOException::class)
    private fun createVideoFile(): File {
        // Create a video file name
        val timeStamp: String = dateTimeUtils.getNowIso().replace(":", "")
        val storageDir: File = this.requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: throw NullPointerException()
        return File.createTempFile(
            "VID_${timeStamp}_", /* prefix */
            ".mp4", /* suffix */
            storageDir /* directory */
        ).apply {
            currentVideoPath = absolutePath
        }
    }


    /**
     * RxPermissions emits one combined result, so the picker opens only when storage and camera
     * are both granted. A denial does nothing. The picker allows one item of any type, with no
     * in-picker capture, a GIF size filter of 320 by 320 and 5 * Filter.K * Filter.K, and portrait
     * orientation.
     */
    private fun showPreviewLayout() {

        rxPermissions.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
            .subscribe(Consumer {
                if (it) {

                    Matisse.from(this@MessageDetailFragment)
                        .choose(MimeType.ofAll())
                        .showPreview(false)
                        .countable(false)
                        .maxSelectable(1)
                        .capture(false)
                        .addFilter(
                            GifSizeFilter(
                                320,
                                320,
                                5 * Filter.K * Filter.K
                            )
                        )
                        .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .originalEnable(false)
                        .imageEngine(GlideEngine())
                        .forResult(IMAGE_PICKER_REQUEST)
                }

            })

    }

    /**
     * Results that are not RESULT_OK are ignored. Only the first picked URI is used. A camera
     * photo is read from currentPhotoPath only when the result has no data URI. A video is read
     * from currentVideoPath, and its media type comes from videoUri; toMediaTypeOrNull gives null
     * when the type can't be parsed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Timber.d("onActivityResult requestCode: $requestCode,result Code $resultCode, data: $data")
        if (requestCode == IMAGE_PICKER_REQUEST) {

            if (resultCode == Activity.RESULT_OK) {
                val mSelected: MutableList<Uri> = Matisse.obtainResult(data)

                Timber.d("amm: image path message res " + mSelected[0]?.path.toString())


                saveImage(mSelected)

            }
        } else if (requestCode == CAMERA_IMAGE_REQUEST) {

            if (resultCode == Activity.RESULT_OK) {
                Timber.d("amm: photo file name ${data?.data} $currentPhotoPath #")

                if (data?.data == null) saveImage(listOf(Uri.fromFile(File(currentPhotoPath))))

            }

        } else if (requestCode == CAMERA_VIDEO_REQUEST) {

            if (resultCode == Activity.RESULT_OK) {

                saveImage(
                    listOf(Uri.fromFile(File(currentVideoPath))),
                    fileUtils.getType(videoUri!!)?.toMediaTypeOrNull()
                )
            }
        }
    }

    /**
     * Reading it before the first reply list arrives throws, and the delete observer reads it.
     * readReplySuccess is set true on a successful reply-read and is never reset in this class.
     */
    internal lateinit var studentReplyList: List<ReadyStudentMessage>
    internal var readReplySuccess = false

    /**
     * Sets up the socket again for the current messageId on every resume, including the first one
     * right after onViewCreated.
     */
    override fun onResume() {
        super.onResume()

        viewModel.setupSocketConnection(messageId)
    }

    /**
     * Reverses most of hideContent, but leaves question_divider, fl_send_bar and archive_bar
     * unchanged.
     */
    internal fun showContent() {
        requireView().no_internet_layout.makeGone()
        requireView().rv_image_list.makeVisible()
        requireView().rv_link_list.makeVisible()
        requireView().tv_question.makeVisible()
        requireView().rv_message_list.makeVisible()
        requireView().pb_loading.makeGone()
    }

    private fun hideContent() {
        requireView().rv_image_list.makeGone()
        requireView().rv_link_list.makeGone()
        requireView().tv_question.makeGone()
        requireView().question_divider.makeGone()
        requireView().rv_message_list.makeGone()
        requireView().fl_send_bar.makeGone()
        requireView().archive_bar.makeGone()
    }

    /**
     * A new retry listener is set on every call. Retry acts only when the network is back: it
     * repeats the socket setup and the same three requests that startup makes, and shows the
     * spinner. While still offline a tap does nothing.
     */
    private fun showNoInternetView() {
        requireView().no_internet_layout.makeVisible()
        hideContent()
        requireView().iv_empty_message.makeGone()
        requireView().pb_loading.makeGone()

        requireView().btn_internet_retry.setOnClickListener {
            if (requireContext().isNetworkAvailable()) {
                requireView().no_internet_layout.makeGone()
                requireView().pb_loading.makeVisible()
                viewModel.setupSocketConnection(messageId)

                viewModel.markAsReadMessage(messageId)
                viewModel.replyReadMessage(messageId)
                viewModel.getMessageDetail(messageId)
            }
        }
    }

    /**
     * The callers pass "#475466" to enable and "#d4d5d6" to disable. Color.parseColor throws
     * IllegalArgumentException on an unparsable string.
     */
    internal fun enableImageChooser(isEnable: Boolean, color: String) {
        requireView().iv_camera.isEnabled = isEnable
        requireView().iv_photo.isEnabled = isEnable
        requireView().iv_camera.setColorFilter(
            Color.parseColor(color),
            PorterDuff.Mode.SRC_IN
        )
        requireView().iv_photo.setColorFilter(
            Color.parseColor(color),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Uses only the first URI, and sorts it as image or video by the file's MIME type. It disables
     * send and locks the chooser, then shows a preview with no disk or memory cache, so a reused
     * file path shows its current content. mediaType stays null for picker and photo results.
     */
    private fun saveImage(imageUri: List<Uri>, mediaType: MediaType? = null) {

        imageModel = if (imageUri[0].isImageMimeTypeFromFile(this.requireContext())) {
            BroadcastImageModel(
                path = imageUri[0].toString(),
                actualPath = imageUri[0].toString(),
                isImage = true
            )
        } else {
            BroadcastImageModel(
                path = imageUri[0].toString(),
                actualPath = imageUri[0].toString(),
                isImage = false
            )
        }

        requireView().tv_send.disable()

        requireView().selected_photo_layout.makeVisible()
        enableImageChooser(false, "#d4d5d6")
        Timber.d("amm: message image type ${imageModel!!.isImage()}")

        if (imageModel!!.isImage()) {
            requireView().image_card.makeVisible()
            requireView().video_card.makeGone()
            requireView().image_loading.makeVisible()

            GlideApp
                    .with(requireView().iv_selected_photo)
                    .load(imageModel!!.path)
                    .apply(RequestOptions().placeholder(R.drawable.ic_image_placeholder))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(requireView().iv_selected_photo)
        } else {
            requireView().video_card.makeVisible()
            requireView().image_card.makeGone()
            requireView().video_loading.makeVisible()

            GlideApp
                    .with(requireView().iv_selected_video)
                    .load(imageModel!!.path)
                    .apply(RequestOptions().placeholder(R.drawable.ic_video_placeholder))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(requireView().iv_selected_video)

        }

        // The spinner shown above is hidden only by the image-response observer. When offline,
        // only a toast appears: the preview stays, send stays disabled and the chooser stays
        // locked until the user cancels.
        if (requireContext().isNetworkAvailable() && imageModel!!.path != null) {
            isSuccessUploadResponse = false
            viewModel.uploadPhoto(imageUri[0], mediaType)
        }
        else Toast.makeText(
                requireContext(),
                resources.getString(R.string.str_no_internet),
                Toast.LENGTH_LONG
        )
            .show()
    }

    /**
     * The image preview reads the path under "key_image_link". CLEAR_TOP removes any activities
     * above an existing instance.
     */
    private fun goImagePreview(path: String) {
        val intent = Intent(requireActivity(), ImagePreviewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(
            "key_image_link",
            path
        )

        startActivity(intent)
    }

    /**
     * The video preview reads the path under "key_web_url", with the same CLEAR_TOP behaviour.
     */
    private fun goVideoPreview(path: String) {
        val intent = Intent(requireActivity(), VideoPreviewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(
            "key_web_url",
            path
        )
        startActivity(intent)
    }

    /**
     * Opens the full media URL in actualPath, not the thumbnail shown in the list. It needs the
     * network because the media is remote.
     */
    override fun onImageClick(imageModel: BroadcastImageModel) {

        if (requireContext().isNetworkAvailable()) {
            if (imageModel.isImage()) {
                goImagePreview(imageModel.actualPath)
            } else goVideoPreview(imageModel.actualPath)
        } else
            Toast.makeText(
                requireContext(),
                requireContext().resources?.getString(R.string.str_no_internet),
                Toast.LENGTH_LONG
            ).show()
    }

    /**
     * Behaves the same as onImageClick, but for images inside replies.
     */
    override fun onReplyImageClick(imageModel: BroadcastImageModel) {

        if (requireContext().isNetworkAvailable()) {
            if (imageModel.isImage()) {
                goImagePreview(imageModel.actualPath)
            } else goVideoPreview(imageModel.actualPath)
        } else
            Toast.makeText(
                requireContext(),
                requireContext().resources?.getString(R.string.str_no_internet),
                Toast.LENGTH_LONG
            ).show()
    }

    /**
     * Both steps run synchronously before the user can tap Remove, so deleteReplyPosition is
     * always set by the time the delete request goes out.
     */
    override fun onReplyMoreClick(replyId: String, position: Int) {
        showDeleteBroadcastDialog(messageId, replyId, position)
        deleteReplyPosition = position
    }

    /**
     * Opens the link in a custom tab with the default share item. The intent is pinned to the
     * package in CHROME_PACKAGE_NAME.
     */
    override fun onUrlCLick(url: String) {
        val customTabsIntent = CustomTabsIntent.Builder().apply { addDefaultShareMenuItem() }.build()

        customTabsIntent.intent.setPackage(CHROME_PACKAGE_NAME)
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
    }

    /**
     * Stays -1 until goMessageDetail runs. Listener callbacks pass it unchanged.
     */
    internal var listPos = -1

    val gson = Gson()

    /**
     * Set true after a successful send; nothing in this class resets it.
     */
    internal var isSendReply = false

    /**
     * Switches the fragment to another message in place. It updates the id, data, list position
     * and archive flag, and clears the input. When online it reconnects the socket for the new id,
     * repeats the three requests, records the last open message when not archived, and shows the
     * spinner with the content hidden until results arrive.
     */
    fun goMessageDetail(message: Message, isArchive: Boolean, position: Int) {
        messageId = message.messageId
        messageData = message
        listPos = position

        this.isArchive = isArchive

        requireView().et_message.setText("")

        if (requireContext().isNetworkAvailable()) {

            Timber.d("amm: message id in detail ${message.messageId} $messageId")

            viewModel.setupSocketConnection(message.messageId)

            viewModel.markAsReadMessage(message.messageId)
            viewModel.replyReadMessage(message.messageId)
            viewModel.getMessageDetail(message.messageId)

            if (!isArchive)
                viewModel.setLastOpenMessageId(messageId)

            hideContent()
            requireView().pb_loading.makeVisible()
            requireView().iv_empty_message.makeGone()

        } else {
            showNoInternetView()
        }
    }

    /**
     * Registers the receiver of the rebuilt Message copies sent from the delete and reply-read
     * observers.
     */
    fun setOnMessageDataChangeListener(onMessageDataChangeListener: OnMessageDataChangeListener) {
        this.onMessageDataChangeListener = onMessageDataChangeListener
    }

    /**
     * Copies every field from message except isRead, lastReply and messageUnreadCount, which come
     * from the arguments. For example, the reply-read path passes (true, the existing lastReply,
     * 0).
     */
    internal fun setupNewData(
        message: Message,
        isRead: Boolean,
        lastReply: LastReply?,
        replyCount: Int
    ): Message {
        return Message(
            broadcastId = message.broadcastId,
            messageId = message.messageId,
            message = message.message,
            courseId = message.courseId,
            date = message.date,
            lastReply = lastReply,
            images = message.images,
            links = message.links,
            displayName = message.displayName,
            isRead = isRead,
            require = message.require,
            courseName = message.courseName,
            done = message.done,
            messageUnreadCount = replyCount,
            imagesWithThumbnails = message.imagesWithThumbnails
        )
    }

    /**
     * Receives the list position from listPos together with the rebuilt Message that should
     * replace the entry at that position.
     */
    interface OnMessageDataChangeListener {
        fun onMessageChange(position: Int, message: Message)
    }

}
