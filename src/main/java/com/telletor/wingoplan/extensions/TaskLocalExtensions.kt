/*
 * Converts a local task into a TaskRequest for the API, trimming description to 4000 and name to
 * 256 characters.
 */
package com.telletor.wingoplan.extensions

import com.telletor.wingoplan.data.api.models.project.TaskRequest
import com.telletor.wingoplan.data.db.models.TaskLocal

/**
 * The milestoneID is sent as stage, complete becomes status 1 or 0, and notiDate goes as its time
 * value.
 */
fun TaskLocal.toRequest() =
    TaskRequest(
        created = this.createdAt.time,

        description = this.description.take(4000),

        isDeleted = this.isDeleted,

        isFavorite = this.favorite,

        name = this.name.take(256),

        percent = this.percent,

        sid = this.id,

        stage = this.milestoneID,

        sortIndex = this.sortIndex,

        sortFavorite = this.sortFavorite,

        status = if (this.complete) 1 else 0,

        timestamp = this.updatedAt.time,

        weight = this.weight,

        isNotification = this.isNotification,

        notiDate = this.notiDate.time,
    )
