/*
 * Domain use case that passes a broadcast id and status filter straight to the broadcast
 * repository and returns its LiveData of student results unchanged.
 */
package com.valvilor.android.global.education.domain.broadcast

import androidx.lifecycle.LiveData
import com.valvilor.android.global.education.data.repository.broadcast.BroadcastRepository
import com.valvilor.android.global.education.entites.boradcast.BroadcastDetailStudent
import com.valvilor.android.global.education.entites.boradcast.BroadcastStatusEnum
import com.valvilor.android.global.education.utils.Result
import javax.inject.Inject

class LoadStudentsByBroadcastId @Inject constructor(private val broadcastRepository: BroadcastRepository) {
    suspend fun execute(id: String, statusEnum: BroadcastStatusEnum): LiveData<Result<List<BroadcastDetailStudent>>> {
        // It adds no mapping, caching or error handling, so any failure arrives inside the Result
        // values.
        return broadcastRepository.loadStudentByBroadcastId(id, statusEnum)
    }
}
