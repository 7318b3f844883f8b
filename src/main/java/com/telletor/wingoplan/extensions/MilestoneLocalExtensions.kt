/*
 * Converts a local milestone into a StageRequest for the API, cutting description to 4000 and name
 * to 256 characters and sending dates as time values.
 */
package com.telletor.wingoplan.extensions

import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.api.models.project.StageRequest
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.from
import com.telletor.wingoplan.data.toJsonString

/**
 * Reminder time starts from Time(0, 0), takes notiTime through from, and is sent as a JSON string;
 * complete becomes status 1, otherwise 0.
 */
fun MilestoneLocal.toRequest() =
    StageRequest(
        color = this.color,

        created = this.createdAt.time,

        description = this.description.take(4000),

        endDate = this.date.time,

        isDeleted = this.isDeleted,

        isProjectEndDate = this.isSameProjectEndDate,

        isRemind = this.notiEnabled,

        isFavorite = this.isFavorite,

        name = this.name.take(256),

        remindDays = this.notiDays,

        remindTime = Time(0, 0).from(this.notiTime).toJsonString(),

        sid = this.id,

        project = this.projectID,

        sortIndex = this.sortIndex,

        sortFavorite = this.sortFavorite,

        status = if (this.complete) 1 else 0,

        timestamp = this.updatedAt.time,

        isEndHard = this.isEndHard
    )
