/*
 * Member data with sid, email, role, progress index and timestamp; only role may be omitted, and
 * it defaults to 0.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberMeResponse(
  @Json(name = "sid")
  val sid: String,
  @Json(name = "email")
  val email: String,
  @Json(name = "role")
  val role: Int = 0,
  @Json(name = "progress_index")
  val progressIndex: Long,
  @Json(name = "timestamp")
  val timestamp: Long,
)
