/*
 * Gson shapes for the user endpoints; UserModel is the PUT body of updateUserProfile, and
 * ResponseMessage is the reply that several calls share.
 */
package com.valvilor.android.global.education.entites.user

data class UserProfile(val id: String, val displayname: String, val email: String?, val isTeacher: Boolean)

data class UserModel(val displayname: String, val email: String?)

data class ProfileImageModel(val url: String?)

data class GenerateProfileImageResponse(val url: String)

data class ResponseMessage(val message: String)
