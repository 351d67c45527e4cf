/*
 * Drives the message detail screen. Each public call launches a coroutine in viewModelScope, makes
 * one MessageApi or FileUploadApi request through safeApiCall, and publishes the outcome into a
 * private MutableLiveData that observers read through a read-only getter. A failure publishes
 * nothing or false, except an upload, which sets uploadCancel. setupSocketConnection has to run
 * before sendRealTimeMessaging, since it stores the id the event carries.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.app.Application
import android.net.Uri
import android.webkit.MimeTypeMap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvilor.android.global.education.data.api.FileUploadApi
import com.valvilor.android.global.education.data.api.MessageApi
import com.valvilor.android.global.education.data.preferences.PreferenceStorage
import com.valvilor.android.global.education.data.repository.broadcast.WebSocketDataSource
import com.valvilor.android.global.education.entites.boradcast.MessageResponse
import com.valvilor.android.global.education.entites.message.ImageResponse
import com.valvilor.android.global.education.entites.message.MessageDetailResponse
import com.valvilor.android.global.education.entites.message.ReadyStudentMessage
import com.valvilor.android.global.education.entites.message.ReplyModel
import com.valvilor.android.global.education.utils.Result
import com.valvilor.android.global.education.utils.safeApiCall

import java.net.URLConnection

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class MessageDetailViewModel @Inject constructor(
    private val application: Application,
    private val messageApi: MessageApi,
    private val fileUploadApi: FileUploadApi,
    private val preferenceStorage: PreferenceStorage,
    private val webSocketDataSource: WebSocketDataSource
) : ViewModel() {

    private val messageDetailResult = MutableLiveData<MessageDetailResponse>()
    private val replies = MutableLiveData<List<ReadyStudentMessage>>()
    private val imageResponse = MutableLiveData<ImageResponse>()
    /**
     * True whenever an upload ends without a result, whether cancelled or failed.
     */
    private val uploadCancel = MutableLiveData<Boolean>()
    /**
     * This and the other Boolean results get a value on every call, true only for Result.Success,
     * so an observer hears about failures too.
     */
    private val repliesSend = MutableLiveData<Boolean>()
    private val repliesDelete = MutableLiveData<Boolean>()
    private val messageRead = MutableLiveData<MessageResponse>()
    private val replyRead = MutableLiveData<Boolean>()

    /**
     * The latest upload; a second uploadPhoto replaces this reference, so cancelUpload then
     * reaches only the newest job.
     */
    private var uploadJob: Job? = null

    /** The message whose room the socket is in. */
    private var socketMessageId = ""

    fun getMessageDetailResult(): LiveData<MessageDetailResponse> = messageDetailResult
    fun getReplies(): LiveData<List<ReadyStudentMessage>> = replies
    fun getImageResponse(): LiveData<ImageResponse> = imageResponse
    fun getUploadCancel(): LiveData<Boolean> = uploadCancel
    fun getRepliesSend(): LiveData<Boolean> = repliesSend
    fun getRepliesDelete(): LiveData<Boolean> = repliesDelete
    fun getMessageRead(): LiveData<MessageResponse> = messageRead
    fun getReplyRead(): LiveData<Boolean> = replyRead

    /** Connects once, then joins the message's room. */
    fun setupSocketConnection(messageId: String) {
        socketMessageId = messageId
        val socket = webSocketDataSource.getSocket()
        // The socket is a shared singleton, so another screen may already have connected it;
        // connect() returns before the link is up, and socket.io buffers the join below until it
        // is. An empty id connects but joins no room.
        if (!socket.connected()) socket.connect()
        if (messageId.isNotEmpty()) socket.emit("joinRoom", messageId)
    }

    /** Tells the other clients in the room that its replies changed. */
    fun sendRealTimeMessaging() {
        webSocketDataSource.getSocket().emit("sendMessageReply", JSONObject().put("messageId", socketMessageId))
    }

    /** Posts a detail only when there is one. */
    fun getMessageDetail(messageId: String) {
        // viewModelScope runs on the main thread, so setting value directly is allowed; Retrofit
        // moves the request itself off that thread.
        viewModelScope.launch {
            val result = safeApiCall { messageApi.getMessageDetail(messageId) }
            if (result is Result.Success) messageDetailResult.value = result.data
        }
    }

    fun getReply(messageId: String) {
        viewModelScope.launch {
            val result = safeApiCall { messageApi.getReplies(messageId) }
            if (result is Result.Success) {
                // Each loaded reply is marked sent with no error; an empty list is published as
                // well.
                replies.postValue(result.data.map { ReadyStudentMessage(isSent = true, isError = null, message = it) })
            }
        }
    }

    fun putReply(messageId: String, message: String, imageUrl: String?) {
        viewModelScope.launch {
            repliesSend.value = safeApiCall { messageApi.putReply(messageId, ReplyModel(message, imageUrl)) } is Result.Success
        }
    }

    fun deleteReply(messageId: String, replyId: String) {
        viewModelScope.launch {
            repliesDelete.value = safeApiCall { messageApi.deleteReply(messageId, replyId) } is Result.Success
        }
    }

    fun markAsReadMessage(messageId: String) {
        viewModelScope.launch {
            val result = safeApiCall { messageApi.markAsReadMessage(messageId) }
            if (result is Result.Success) messageRead.value = result.data
        }
    }

    fun replyReadMessage(messageId: String) {
        viewModelScope.launch {
            replyRead.value = safeApiCall { messageApi.replyReadMessage(messageId) } is Result.Success
        }
    }

    /**
     * Uploads a file or content Uri. The media type is the given one, else the resolver's, else
     * the one the file name implies. A name without an extension gets the one its type implies.
     * A failed upload ends as a cancel.
     */
    fun uploadPhoto(uri: Uri, mediaType: MediaType?) {
        uploadJob = viewModelScope.launch {
            // A Uri with no path segment, such as an opaque one, falls back to the name "file".
            val segment = uri.lastPathSegment ?: "file"
            val type = mediaType ?: (application.contentResolver.getType(uri)
                ?: URLConnection.guessContentTypeFromName(segment))?.toMediaTypeOrNull()
            // Only type/subtype is passed, so a parameter such as "; charset=utf-8" doesn't defeat
            // the extension lookup; a null type gives a null extension.
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type?.let { "${it.type}/${it.subtype}" })
            val name = if ('.' in segment || extension == null) segment else "$segment.$extension"
            // The whole file is read into memory on the IO dispatcher; a provider that returns no
            // stream leads to Result.Empty and so to a cancel.
            val bytes = withContext(Dispatchers.IO) {
                application.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            }
            val result = if (bytes == null) Result.Empty else safeApiCall {
                // The form field is named "file"; a null type leaves the part without a
                // Content-Type.
                fileUploadApi.uploadFile(MultipartBody.Part.createFormData("file", name, bytes.toRequestBody(type)))
            }
            if (result is Result.Success) imageResponse.value = result.data else uploadCancel.value = true
        }
    }

    fun cancelUpload() {
        // Cancelling stops the coroutine before its last line runs, so the cancel flag is set here
        // instead.
        uploadJob?.cancel()
        uploadCancel.value = true
    }

    fun getDisplayName(): String? = preferenceStorage.displayName

    fun setLastOpenMessageId(messageId: String) {
        preferenceStorage.lastOpenMessageId = messageId
    }
}
