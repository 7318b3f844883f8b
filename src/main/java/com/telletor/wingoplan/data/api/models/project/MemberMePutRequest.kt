/*
 * Holds two required Long values serialized under the progress_index and timestamp JSON keys.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberMePutRequest(
  @Json(name = "progress_index")
  val progressIndex: Long,
  @Json(name = "timestamp")
  val timestamp: Long,
)
