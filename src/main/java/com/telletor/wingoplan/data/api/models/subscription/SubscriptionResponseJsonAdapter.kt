/*
 * Converts SubscriptionResponse to and from a JSON object with six keys. fromJson collects each
 * recognised key into a nullable local, skips unknown keys and rejects an explicit JSON null at
 * once. After the object closes, any key that never appeared raises a missing-property error.
 * toJson writes all six keys in the same order as the option list. It uses one String adapter for
 * the four text fields and primitive adapters for is_trial and source.
 */
package com.telletor.wingoplan.data.api.models.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionResponse>() {
  public override fun toString(): String =
      buildString(42) {
    append("GeneratedJsonAdapter(").append("SubscriptionResponse")
    append(')')
  }

  /**
   * Indices 0 to 5 here must match the when branches in fromJson, and reordering this list without
   * them would store values in the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "expires_on",
      "group",
      "id",
      "is_trial",
      "source",
      "title",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "expiresOn")

  /**
   * The primitive adapters read is_trial as a JSON boolean and source as a JSON number converted
   * to Int.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isTrial")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "source")

  public override fun fromJson(reader: JsonReader): SubscriptionResponse {
    var expiresOn: String? = null
    var group: String? = null
    var id: String? = null
    var isTrial: Boolean? = null
    var source: Int? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so for {"id":"a","id":"b"} the result keeps
      // "b".
      when (reader.selectName(options)) {
        0 -> expiresOn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresOn",
            "expires_on", reader)
        1 -> group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group",
            reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> isTrial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTrial",
            "is_trial", reader)
        4 -> source = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        5 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local is still null only if its key never appeared, so an object without title fails here
    // even when the other five keys parsed.
    return SubscriptionResponse(
        expiresOn = expiresOn ?: throw Util.missingProperty("expiresOn", "expires_on", reader),
        group = group ?: throw Util.missingProperty("group", "group", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isTrial = isTrial ?: throw Util.missingProperty("isTrial", "is_trial", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expires_on")
    stringAdapter.toJson(writer, value_.expiresOn)
    writer.name("group")
    stringAdapter.toJson(writer, value_.group)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("is_trial")
    booleanAdapter.toJson(writer, value_.isTrial)
    writer.name("source")
    intAdapter.toJson(writer, value_.source)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
