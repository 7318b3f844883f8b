/*
 * Converts between LoginResponse and a JSON object with required "refresh" and "access" strings. A
 * JSON null throws unexpectedNull while reading, and a key still absent once the object ends
 * throws missingProperty.
 */
package com.telletor.wingoplan.data.api.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("refresh", "access")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "refresh")

  @Suppress("UNCHECKED_CAST", "DEPRECATION_ERROR")
  override fun fromJson(reader: JsonReader): LoginResponse {
    var refresh: String? = null
    var access: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // 0 maps to refresh and 1 to access; any other key returns -1 and is discarded.
      when (reader.selectName(options)) {
        0 -> {
          refresh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh", "refresh",
              reader)
        }
        1 -> {
          access = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access", "access",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when both keys are missing only refresh is reported.
    return LoginResponse(
        refresh = refresh ?: throw Util.missingProperty("refresh", "refresh", reader),
        access = access ?: throw Util.missingProperty("access", "access", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
    // Null is rejected here; a nullSafe() wrapper is needed to write JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refresh")
    stringAdapter.toJson(writer, value_.refresh)
    writer.name("access")
    stringAdapter.toJson(writer, value_.access)
    writer.endObject()
  }

  /**
   * 35 is 21 + 13 + 1, the length of the finished label.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }
}
