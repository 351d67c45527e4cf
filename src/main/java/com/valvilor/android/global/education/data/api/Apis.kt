/*
 * Retrofit service interfaces for the backend. Each call is a suspend function returning Response,
 * so a non-2xx answer arrives as a Response with isSuccessful false instead of an exception, while
 * network failures still throw. Paths have no leading slash, so they resolve under the base URL's
 * path: "messages/42" on a base ending in "/api/" becomes ".../api/messages/42". NetModule decides
 * which base URL and client each interface uses.
 */
package com.valvilor.android.global.education.data.api

import com.valvilor.android.global.education.entites.auth.CodeModel
import com.valvilor.android.global.education.entites.boradcast.Broadcast
import com.valvilor.android.global.education.entites.boradcast.BroadcastArchiveModel
import com.valvilor.android.global.education.entites.boradcast.BroadcastDetailStudent
import com.valvilor.android.global.education.entites.boradcast.BroadcastStatusEnum
import com.valvilor.android.global.education.entites.boradcast.MessageResponse
import com.valvilor.android.global.education.entites.message.ImageResponse
import com.valvilor.android.global.education.entites.message.MessageDetailResponse
import com.valvilor.android.global.education.entites.message.ReplyModel
import com.valvilor.android.global.education.entites.message.StudentMessage
import com.valvilor.android.global.education.entites.user.GenerateProfileImageResponse
import com.valvilor.android.global.education.entites.user.ProfileImageModel
import com.valvilor.android.global.education.entites.user.ResponseMessage
import com.valvilor.android.global.education.entites.user.UserModel
import com.valvilor.android.global.education.entites.user.UserProfile

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface UserApi {
    @GET("user/profile")
    suspend fun getUserProfile(): Response<UserProfile>

    @GET("user/profile/image")
    suspend fun getProfileImage(): Response<ProfileImageModel>

    @PUT
    suspend fun updateUserProfile(@Url url: String, @Body userModel: UserModel): Response<ResponseMessage>

    @POST("user/teacher/join")
    suspend fun joinAsTeacher(@Body codeModel: CodeModel): Response<ResponseMessage>
}

interface UpdateUserInfoApi {
    @POST("user/profile/image/generate")
    suspend fun generateProfilePicture(): Response<GenerateProfileImageResponse>
}

interface ArchiveApi {
    /**
     * Retrofit writes the Boolean as text, e.g. broadcasts?isArchive=true.
     */
    @GET("broadcasts")
    suspend fun getArchivedBroadcasts(@Query("isArchive") isArchive: Boolean): Response<List<Broadcast>>

    @PUT("broadcasts/{id}/archive")
    suspend fun updateArchiveBroadcast(
        @Path("id") broadcastId: String,
        @Body broadcastArchiveModel: BroadcastArchiveModel
    ): Response<ResponseMessage>
}

interface BroadcastApi {
    /**
     * The enum goes into the query by its constant name, e.g. status=UNREAD.
     */
    @GET("broadcasts/{id}/students")
    suspend fun getStudentsByBroadcastId(
        @Path("id") id: String,
        @Query("status") status: BroadcastStatusEnum
    ): Response<List<BroadcastDetailStudent>>
}

interface MessageApi {
    @GET("messages/{id}")
    suspend fun getMessageDetail(@Path("id") messageId: String): Response<MessageDetailResponse>

    @GET("messages/{id}/replies")
    suspend fun getReplies(@Path("id") messageId: String): Response<List<StudentMessage>>

    /**
     * A POST whose ReplyModel Gson serializes as the JSON body.
     */
    @POST("messages/{id}/replies")
    suspend fun putReply(@Path("id") messageId: String, @Body reply: ReplyModel): Response<ResponseMessage>

    /**
     * Both ids fill the path, e.g. messages/42/replies/7.
     */
    @DELETE("messages/{id}/replies/{replyId}")
    suspend fun deleteReply(@Path("id") messageId: String, @Path("replyId") replyId: String): Response<ResponseMessage>

    /**
     * Unlike its neighbours, this call's body is parsed as MessageResponse.
     */
    @PUT("messages/{id}/read")
    suspend fun markAsReadMessage(@Path("id") messageId: String): Response<MessageResponse>

    @PUT("messages/{id}/replies/read")
    suspend fun replyReadMessage(@Path("id") messageId: String): Response<ResponseMessage>
}

interface FileUploadApi {
    @Multipart
    @POST("upload")
    suspend fun uploadFile(@Part file: MultipartBody.Part): Response<ImageResponse>
}

/** Nothing in this code calls these APIs; NetModule still provides them. */
interface AuthApi

interface BookApi

interface CountriesApi

interface NotificationApi

interface PasswordApi
