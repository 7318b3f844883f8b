/*
 * Extension functions that decode a favourite's type, build API post and put bodies from a row,
 * and create new favourites with random UUID ids and current timestamps. The codes 0 for stage and
 * 1 for task are used throughout.
 */
@file:JvmName("FavoriteLocalKt")

package com.telletor.wingoplan.data.db.models

import com.telletor.wingoplan.data.api.models.favorite.FavoriteRequestPost
import com.telletor.wingoplan.data.api.models.favorite.FavoriteRequestPut
import java.util.Calendar
import java.util.UUID

/**
 * Any code other than 0 or 1 falls back to STAGE; for example, type 5 gives STAGE.
 */
fun FavoriteLocal.getType() = when(this.type) {
    1 -> FavoriteType.TASK
    0 -> FavoriteType.STAGE
    else -> FavoriteType.STAGE // STAGE приоритетный
}

/**
 * Type 0 fills only stageId and type 1 fills only taskId. Any other type sends both as null, even
 * though getType reports STAGE.
 */
fun FavoriteLocal.toRequestPost() = FavoriteRequestPost(
    sid = this.id,
    stageId = if(this.type == 0) this.itemID else null,
    taskId = if(this.type == 1) this.itemID else null,
    type = this.type,
    sortIndex = this.sortIndex,
    status = this.status,
    timestamp = updatedAt.time,
    created = createdAt.time
)

/**
 * The put body carries no id, item or type, only the mutable fields and epoch-millisecond times.
 */
fun FavoriteLocal.toRequestPut() = FavoriteRequestPut(
    sortIndex = this.sortIndex,
    status = this.status,
    timestamp = updatedAt.time,
    created = createdAt.time
)

/**
 * Calendar.getInstance() is called twice, so createdAt and updatedAt can differ by a few
 * milliseconds.
 */
fun FavoriteLocal.Companion.createAsStage(itemID: String, sortIndex: Int, status: Int) = FavoriteLocal(
    id = UUID.randomUUID().toString(),
    itemID = itemID,
    type = 0,
    sortIndex = sortIndex,
    status = status,
    updatedAt = Calendar.getInstance().time,
    createdAt = Calendar.getInstance().time
)

fun FavoriteLocal.Companion.createAsTask(itemID: String, sortIndex: Int, status: Int) = FavoriteLocal(
    id = UUID.randomUUID().toString(),
    itemID = itemID,
    type = 1,
    sortIndex = sortIndex,
    status = status,
    updatedAt = Calendar.getInstance().time,
    createdAt = Calendar.getInstance().time
)
