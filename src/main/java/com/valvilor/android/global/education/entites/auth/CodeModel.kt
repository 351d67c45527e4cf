/*
 * Request body for UserApi.joinAsTeacher, serialized by Gson.
 */
package com.valvilor.android.global.education.entites.auth

data class CodeModel(val code: String)
