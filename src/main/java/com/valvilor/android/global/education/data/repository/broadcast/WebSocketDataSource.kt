/*
 * IO.socket only creates the client for SOCKET_URL without connecting; @Singleton gives every
 * injection in the component this same socket, so its connection state is shared.
 */
package com.valvilor.android.global.education.data.repository.broadcast

import com.valvilor.android.global.education.data.api.EndPointUrls

import io.socket.client.IO
import io.socket.client.Socket

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's one socket.io connection to the backend.
 */
@Singleton
class WebSocketDataSource @Inject constructor() {
    private val socket: Socket = IO.socket(EndPointUrls.SOCKET_URL)

    fun getSocket(): Socket = socket
}
