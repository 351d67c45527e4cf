/*
 * Turns the students-by-broadcast call into a LiveData stream.
 */
package com.valvilor.android.global.education.data.repository.broadcast

import androidx.lifecycle.liveData
import com.valvilor.android.global.education.data.api.BroadcastApi
import com.valvilor.android.global.education.entites.boradcast.BroadcastDetailStudent
import com.valvilor.android.global.education.entites.boradcast.BroadcastStatusEnum
import com.valvilor.android.global.education.utils.Result
import com.valvilor.android.global.education.utils.safeApiCall
import javax.inject.Inject

class BroadcastRepository @Inject constructor(private val broadcastApi: BroadcastApi) {
    /**
     * Loading first, then the backend's answer.
     */
    suspend fun loadStudentByBroadcastId(id: String, status: BroadcastStatusEnum) =
        liveData<Result<List<BroadcastDetailStudent>>> {
            // The builder block starts when the LiveData first gets an active observer, so that
            // observer sees Loading before the network answer; the block is cancelled if observers
            // stay away past the builder's timeout.
            emit(Result.Loading)
            emit(safeApiCall { broadcastApi.getStudentsByBroadcastId(id, status) })
        }
}
