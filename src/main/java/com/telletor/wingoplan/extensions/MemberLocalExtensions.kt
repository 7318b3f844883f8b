/*
 * Builds a MemberMePutRequest from a local member, widening progressIndex to Long and sending
 * updatedAt as its time value.
 */
package com.telletor.wingoplan.extensions

import com.telletor.wingoplan.data.api.models.project.MemberMePutRequest
import com.telletor.wingoplan.data.db.models.MemberLocal

fun MemberLocal.toRequest() =
    MemberMePutRequest(
        progressIndex = this.progressIndex.toLong(),
        timestamp = this.updatedAt.time
    )
