/*
 * Reads archived broadcasts and changes a broadcast's archive state through ArchiveApi, and keeps
 * the selected archived broadcast id in PreferenceStorage. Both API calls go through safeApiCall,
 * which returns a Result. The list load hands back LiveData that reports progress and then that
 * Result, while the update returns its Result directly to the suspending caller.
 */
package com.valvilor.android.global.education.data.repository.broadcast

import androidx.lifecycle.liveData
import com.valvilor.android.global.education.data.api.ArchiveApi
import com.valvilor.android.global.education.data.preferences.PreferenceStorage
import com.valvilor.android.global.education.entites.boradcast.Broadcast
import com.valvilor.android.global.education.entites.boradcast.BroadcastArchiveModel
import com.valvilor.android.global.education.entites.user.ResponseMessage
import com.valvilor.android.global.education.utils.Result
import com.valvilor.android.global.education.utils.safeApiCall
import javax.inject.Inject

class ArchiveRepository @Inject constructor(internal val archiveApi: ArchiveApi, private val preferenceStorage: PreferenceStorage) {
  /**
   * The liveData block runs once the LiveData gains an active observer, and Loading is emitted
   * before the request so observers see it first.
   */
  suspend fun loadArchivedBroadcast(isArchive:Boolean) = liveData<Result<List<Broadcast>>> {
      emit(Result.Loading)
      val response = safeApiCall { archiveApi.getArchivedBroadcasts(isArchive) }
      emit(response)
  }
    suspend fun addArchiveBroadcast(broadcastId:String,broadcastArchiveModel:BroadcastArchiveModel): Result<ResponseMessage?> {
        // Rebuilds each Result case so the value has the declared type Result<ResponseMessage?>,
        // while the data or exception carried stays the same.
        return when(val  response=safeApiCall { archiveApi.updateArchiveBroadcast(broadcastId,broadcastArchiveModel) }){
            is Result.Success->Result.Success(response.data)
            is Result.Empty -> Result.Empty
            is Result.Loading -> Result.Loading
            is Result.Error -> Result.Error(response.exception)
        }
    }
    /**
     * No field backs this property, so each get and set goes straight to PreferenceStorage.
     */
    var selectedArchivedBroadcastId:String
        get() = preferenceStorage.getSelectedArchivedBroadcastId()
        set(id) {
            preferenceStorage.setSelectedArchivedBroadcastId(id)
        }
}
