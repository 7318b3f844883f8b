/*
 * Converts between RefreshRequest and a JSON object with one required "refresh" string. Reading
 * tolerates extra keys, and writing emits only refresh.
 */
package com.telletor.wingoplan.data.api.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefreshRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("refresh")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "refresh")

  @Suppress("UNCHECKED_CAST", "DEPRECATION_ERROR")
  override fun fromJson(reader: JsonReader): RefreshRequest {
    var refresh: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws at once rather than leaving refresh unset, so a null value and
          // an absent key give different errors.
          refresh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh", "refresh",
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
    return RefreshRequest(
        refresh = refresh ?: throw Util.missingProperty("refresh", "refresh", reader)
    )
  }

  /**
   * value_ must be non-null; otherwise a NullPointerException is thrown before anything is
   * written.
   */
  override fun toJson(writer: JsonWriter, value_: RefreshRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output is {"refresh":"<value>"}, the same shape fromJson accepts.
    writer.beginObject()
    writer.name("refresh")
    stringAdapter.toJson(writer, value_.refresh)
    writer.endObject()
  }

  /**
   * 36 is 21 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RefreshRequest").append(')') }
}
