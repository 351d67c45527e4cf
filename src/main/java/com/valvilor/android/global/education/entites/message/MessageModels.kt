/*
 * Gson shapes for the message endpoints, plus ReadyStudentMessage, which wraps a reply with its
 * send state for StudentMessageAdapter. Gson fills fields by property name through reflection, so
 * renaming a property changes the JSON key it reads, and a missing key can leave even a non-null
 * type null.
 */
package com.valvilor.android.global.education.entites.message

data class Message(
    val broadcastId: String,
    val messageId: String,
    val message: String,
    val courseId: String,
    val date: String,
    val lastReply: LastReply?,
    val images: List<String>,
    val links: List<String>,
    val displayName: String,
    val isRead: Boolean,
    val require: Boolean,
    val courseName: String,
    val done: Boolean,
    val messageUnreadCount: Int,
    val imagesWithThumbnails: List<ImageWithThumbnails>
)

data class LastReply(val self: Boolean, val date: String, val messageString: String, val imageUrl: String?)

data class ImageWithThumbnails(val mediaURL: String, val thumbnails: Thumbnail?)

data class Thumbnail(val resolution1: String?, val resolution2: String?, val resolution3: String?)

data class Teacher(val displayname: String)

data class MessageDetailResponse(val teacher: Teacher, val message: Message, val done: Boolean)

data class StudentMessage(
    val id: String,
    val message: String,
    val imageUrl: String?,
    val date: String,
    val messageBy: String,
    val self: Boolean,
    val isRead: Boolean,
    val thumbnails: Thumbnail?
)

/**
 * Loaded replies get isSent true and isError null; StudentMessageAdapter finds the pending reply
 * it removes by the id "fakeId" in its message.
 */
data class ReadyStudentMessage(val isSent: Boolean, val isError: Boolean?, val message: StudentMessage)

data class ReplyModel(val message: String, val imageUrl: String?)

data class ImageResponse(val url: String)
