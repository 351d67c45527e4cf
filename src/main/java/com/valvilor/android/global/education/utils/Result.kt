package com.valvilor.android.global.education.utils

import java.io.IOException

import retrofit2.Response

/**
 * The outcome of a backend call: its data, an error, nothing in the body, or still loading.
 */
sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()
    object Empty : Result<Nothing>()
}

/**
 * Runs the call and never throws: an HTTP error or an exception becomes Error, an empty body Empty.
 */
suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Result<T> {
    return try {
        val response = call()
        val body = response.body()
        when {
            !response.isSuccessful -> Result.Error(IOException("HTTP ${response.code()} ${response.message()}"))
            body == null -> Result.Empty
            else -> Result.Success(body)
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
}
