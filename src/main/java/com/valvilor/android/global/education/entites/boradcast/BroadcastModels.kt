/*
 * Gson shapes for the broadcast and archive endpoints; BroadcastStatusEnum also travels as a query
 * value by its constant name.
 */
package com.valvilor.android.global.education.entites.boradcast

data class Broadcast(val id: String, val title: String, val isArchive: Boolean)

data class BroadcastArchiveModel(val isArchive: Boolean)

data class BroadcastDetailStudent(val id: String, val name: String, val status: BroadcastStatusEnum)

enum class BroadcastStatusEnum { READ, UNREAD, REPLIED }

data class MessageResponse(val message: String)
