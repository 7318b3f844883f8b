/*
 * Wraps a server favorite record, parsing its string ids into UUIDs, and reconciles it with the
 * locally stored copy. sync looks up the local copy by sid. When there is none, it stores this
 * record locally; otherwise it compares the server timestamp with the local updatedAt and pushes
 * the newer side across. createOnServer sends a local favorite as a create request, and toLocal
 * builds the local model that both paths use.
 */
package com.telletor.wingoplan.models

import android.util.Log
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.favorite.FavoriteResponse
import com.telletor.wingoplan.data.db.models.FavoriteLocal
import com.telletor.wingoplan.data.db.models.toRequestPost
import com.telletor.wingoplan.data.db.models.toRequestPut
import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.models.providers.impl.FavoriteProviderImpl
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Favorite(private val response: FavoriteResponse) {
    /**
     * UUID.fromString throws on a malformed sid, so a bad response fails at construction, outside
     * the try blocks below.
     */
    val sid: UUID = UUID.fromString(response.sid)
    val stageId: UUID? = response.stageId?.let { UUID.fromString(it) }
    val taskId: UUID? = response.taskId?.let { UUID.fromString(it) }
    val type: Int = response.type
    val sortIndex: Int = response.sortIndex
    val status: Int = response.status
    val timestamp: Long = response.timestamp
    val created: Long = response.created

    companion object {
        fun fromResponse(response: FavoriteResponse): Favorite {
            return Favorite(response)
        }

        suspend fun createOnServer(favoriteLocal: FavoriteLocal) {
            try {
                withContext(Dispatchers.Default) {
                    // withContext returns only after this launched job completes, so a failure
                    // inside it reaches the catch below.
                    launch {
                        FavoriteProviderImpl().createOnServer(favoriteLocal.toRequestPost())
                    }
                }
            } catch (e: Exception) {
                Log.d("_sync_", "Error create favorite on server")
            }
        }
    }

    suspend fun sync() {
        try {
            val favoriteLocal = AppInstance.dataManager.getFavorite(sid.toString())
            if (favoriteLocal != null) {
                withContext(Dispatchers.Default) {
                    launch {
                        // The newer copy wins: server copy updates local, local copy updates server
                        if (timestamp > favoriteLocal.updatedAt.time) {
                            FavoriteProviderImpl().updateOnLocal(toLocal())
                        } else if (timestamp < favoriteLocal.updatedAt.time) {
                            FavoriteProviderImpl().updateOnServer(sid.toString(), favoriteLocal.toRequestPut())
                        }
                    }
                }
            } else {
                FavoriteProviderImpl().createOnLocal(toLocal())
            }
        } catch (e: Exception) {
            SyncManager.syncLog.add("Sync favorite $sid ", e)
        }
    }

    fun toLocal(): FavoriteLocal {
        // Type 0 takes the item id from stageId and any other type from taskId; timestamp becomes
        // updatedAt, so later sync comparisons use the server's time.
        return FavoriteLocal(
            id = sid.toString(),
            itemID = if (type == 0) stageId.toString() else taskId.toString(),
            type = type,
            sortIndex = sortIndex,
            status = status,
            updatedAt = Date(timestamp),
            createdAt = Date(created)
        )
    }

}
