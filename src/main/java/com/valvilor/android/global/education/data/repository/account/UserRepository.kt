/*
 * Runs user account calls on UserApi and UpdateUserInfoApi, wrapping each in safeApiCall and
 * turning its Result into the value handed to callers. The profile read, image read and profile
 * update are suspend functions that map each Result case to a Result of the same kind. The teacher
 * join and picture generation calls return a liveData builder that emits Loading, then the
 * outcome. No state is kept between calls.
 */
package com.valvilor.android.global.education.data.repository.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.valvilor.android.global.education.data.api.EndPointUrls
import com.valvilor.android.global.education.data.api.UpdateUserInfoApi
import com.valvilor.android.global.education.data.api.UserApi
import com.valvilor.android.global.education.entites.auth.CodeModel
import com.valvilor.android.global.education.entites.user.GenerateProfileImageResponse
import com.valvilor.android.global.education.entites.user.ProfileImageModel
import com.valvilor.android.global.education.entites.user.ResponseMessage
import com.valvilor.android.global.education.entites.user.UserModel
import com.valvilor.android.global.education.entites.user.UserProfile
import com.valvilor.android.global.education.utils.Result
import com.valvilor.android.global.education.utils.safeApiCall

import javax.inject.Inject

import timber.log.Timber

class UserRepository @Inject constructor(
    val userApi: UserApi,
    val updateUserInfoApi: UpdateUserInfoApi
) {

    suspend fun getUserProfile(): Result<UserProfile> {
        val response = safeApiCall{userApi.getUserProfile()}
        // Each case is rebuilt as the same Result kind: Success passes response.data through
        // unchanged and Error passes the same exception, so callers see what safeApiCall produced.
        return when(response){
            is Result.Success -> {
                return Result.Success(response.data)
            }
            is Result.Empty -> Result.Empty
            is Result.Loading -> Result.Loading
            is Result.Error -> return  Result.Error(response.exception)
        }
    }

    suspend fun getProfileImage(): Result<ProfileImageModel> {
        val response = safeApiCall{userApi.getProfileImage()}
        return when(response){
            is Result.Success -> {
                return Result.Success(response.data)
            }
            is Result.Empty -> Result.Empty
            is Result.Loading -> Result.Loading
            is Result.Error ->  return Result.Error(response.exception)
        }
    }

    suspend fun updateUserProfile(userModel: UserModel): Result<ResponseMessage> {
        // The edit endpoint path comes from EndPointUrls.profileEdit and is sent with the model on
        // every update.
        val response = safeApiCall{userApi.updateUserProfile(EndPointUrls.profileEdit ,userModel)}
        return when(response){
            is Result.Success -> {
                return Result.Success(response.data)
            }
            is Result.Empty -> Result.Empty
            is Result.Loading -> Result.Loading
            is Result.Error ->  return Result.Error(response.exception)
        }
    }

    /**
     * The block runs once the LiveData has an active observer. Observers get Loading first, then
     * Success(true) whatever the response body holds, or Error. An Empty or Loading result from
     * safeApiCall leaves Loading as the last value.
     */
    suspend fun joinAsTeacher(code: String): LiveData<Result<Boolean>> =  liveData {
        emit(Result.Loading)
        val response = safeApiCall { userApi.joinAsTeacher(CodeModel(code)) }
        if (response is Result.Success) {
            emit(Result.Success(true))
        } else if (response is Result.Error) {
            emit(Result.Error(response.exception))
        }
    }

    suspend fun generateProfilePicture(): LiveData<Result<GenerateProfileImageResponse>> = liveData {
        emit(Result.Loading)
        val response = safeApiCall { updateUserInfoApi.generateProfilePicture() }
        if (response is Result.Success) {
            // Logs the whole Success wrapper at debug level before its data is emitted.
            Timber.d("ProfilePictureresponse "+response.toString())
            // Unlike joinAsTeacher, observers receive the response body itself.
            emit(Result.Success(response.data))
        } else if (response is Result.Error) {
            emit(Result.Error(response.exception))
        }
    }
}
