/*
 * Passes favorite reads and writes straight through to two shared backends on AppInstance:
 * wingoService for server fetch, create and update, and dataManager for local create and update.
 * Nothing is cached or reconciled here, so callers choose which side to write and in what order.
 */
package com.telletor.wingoplan.models.providers.impl

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.favorite.FavoriteRequestPost
import com.telletor.wingoplan.data.api.models.favorite.FavoriteRequestPut
import com.telletor.wingoplan.data.db.models.FavoriteLocal
import com.telletor.wingoplan.models.Favorite
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class FavoriteProviderImpl {

    suspend fun favoriteList(): List<Favorite> = coroutineScope {
        // Calling async and then await right away gives no concurrency; coroutineScope still ties
        // the call to the caller's cancellation.
        val response = async { AppInstance.wingoService.favoriteList() }.await()
        // Each response item becomes a Favorite through Favorite.fromResponse, which keeps the
        // order.
        response.map { Favorite.fromResponse(it) }
    }

    suspend fun createOnServer(request: FavoriteRequestPost) {
        AppInstance.wingoService.createFavorite(request)
    }

    suspend fun updateOnServer(favoriteId: String, request: FavoriteRequestPut) {
        AppInstance.wingoService.updateFavorite(favoriteId, request)
    }

    suspend fun createOnLocal(favoriteLocal: FavoriteLocal) {
        AppInstance.dataManager.createFavorite(favoriteLocal)
    }

    suspend fun updateOnLocal(favoriteLocal: FavoriteLocal) {
        AppInstance.dataManager.updateFavorite(favoriteLocal)
    }

}
