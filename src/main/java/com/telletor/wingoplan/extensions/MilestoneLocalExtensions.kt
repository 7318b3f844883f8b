package com.telletor.wingoplan.extensions

import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.api.models.project.StageRequest
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.from
import com.telletor.wingoplan.data.toJsonString

/**
 * Description is cut to 4000 characters and name to 256. Dates are sent as their time values.
 * Complete becomes status 1, otherwise 0.
 */
fun MilestoneLocal.toRequest() =
    StageRequest(
        color = this.color,

        createdAt = this.createdAt.time,

        description = this.description.take(4000),

        endDate = this.date.time,

        isDeleted = this.isDeleted,

        isDated = this.isSameProjectEndDate,

        isNotification = this.notiEnabled,

        isFavorite = this.isFavorite,

        name = this.name.take(256),

        notiDays = this.notiDays,

        notiTime = from(Time(0, 0), this.notiTime).toJsonString(),

        milestoneID = this.id,

        projectID = this.projectID,

        sortIndex = this.sortIndex,

        sortFavorite = this.sortFavorite,

        status = if (this.complete) 1 else 0,

        updatedAt = this.updatedAt.time,

        isEndHard = this.isEndHard
    )
