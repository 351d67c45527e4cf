package com.valvilor.android.global.education.data.api

/**
 * Where the backend is. Each base URL is a setting (a system property) that points at the
 * backend stand-in on this machine unless it is set.
 */
object EndPointUrls {
    val BASE_URL: String = System.getProperty("education.base.url", "http://127.0.0.1:8089/api/")
    val AUTH_BASE_URL: String = System.getProperty("education.auth.url", "http://127.0.0.1:8089/auth/")
    val OLD_BASE_URL: String = System.getProperty("education.old.url", "http://127.0.0.1:8089/old/")
    val SOCKET_URL: String = System.getProperty("education.socket.url", "http://127.0.0.1:8090")

    const val profileEdit = "user/profile/edit"
}
