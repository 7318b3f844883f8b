/*
 * Converts ErrorDetailObject to and from JSON with Moshi, and hands the string value itself to
 * Moshi's String adapter. Reading walks the object's names, keeps only "detail" and skips any
 * other key. It fails if detail is null or absent. Writing emits exactly one "detail" field.
 */
package com.telletor.wingoplan.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorDetailObjectJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorDetailObject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("detail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "detail")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ErrorDetailObject").append(')') }

  public override fun fromJson(reader: JsonReader): ErrorDetailObject {
    var detail: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws at once instead of leaving detail unset, because the property
          // cannot be null.
          detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail", "detail",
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
    // detail is null here only when the key never appeared; for example {"other":1} throws a
    // missing-property error.
    return ErrorDetailObject(
      detail = detail ?: throw Util.missingProperty("detail", "detail", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ErrorDetailObject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detail")
    stringAdapter.toJson(writer, value_.detail)
    writer.endObject()
  }
}
