/*
 * Converts StageRequest values to and from JSON objects with Moshi, pairing snake_case keys such
 * as end_date with the Kotlin properties. Reading walks the object once, matches each key by its
 * index in a fixed name list, and keeps each value in a nullable local. A StageRequest is built
 * only after all eighteen keys have arrived with non-null values. Writing emits the same eighteen
 * keys in the same order. The four delegate adapters are looked up once at construction and used
 * for both reading and writing.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StageRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StageRequest>() {
  /**
   * The position of each name is the index that selectName returns, and the when branches in
   * fromJson depend on it. For example, "sid" is index 11. Inserting a key in the middle shifts
   * every later index, so the branch numbers must be changed to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "created", "description",
      "end_date", "is_deleted", "is_project_end_date", "is_remind", "is_favorite", "name",
      "remind_days", "remind_time", "sid", "project", "sort_index", "sort_favorite", "status",
      "timestamp", "is_end_hard")

  /**
   * The last argument is the property name Moshi uses in error messages. This one adapter serves
   * all six string fields: color, description, name, remind_time, sid and project.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  /**
   * Asking for the primitive long type gives an adapter that never yields null for a valid number.
   * It is shared by created, end_date and timestamp.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "created")

  /**
   * Shared by the five boolean fields: is_deleted, is_project_end_date, is_remind, is_favorite and
   * is_end_hard.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDeleted")

  /**
   * Shared by the four int fields: remind_days, sort_index, sort_favorite and status.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "remindDays")

  override fun toString(): String = "GeneratedJsonAdapter(StageRequest)"

  override fun fromJson(reader: JsonReader): StageRequest {
    // Each local stays null until its key is read, so null here means "not seen yet" and not a
    // JSON null.
    var color: String? = null
    var created: Long? = null
    var description: String? = null
    var endDate: Long? = null
    var isDeleted: Boolean? = null
    var isProjectEndDate: Boolean? = null
    var isRemind: Boolean? = null
    var isFavorite: Boolean? = null
    var name: String? = null
    var remindDays: Int? = null
    var remindTime: String? = null
    var sid: String? = null
    var project: String? = null
    var sortIndex: Int? = null
    var sortFavorite: Int? = null
    var status: Int? = null
    var timestamp: Long? = null
    var isEndHard: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 when the key is not in the list.
      when (reader.selectName(options)) {
        // A JSON null for any known key throws at once, naming both the Kotlin property and the
        // JSON key. If a key appears twice, the later value overwrites the earlier one.
        0 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        1 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
            "created", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        3 -> endDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "end_date", reader)
        4 -> isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
            "is_deleted", reader)
        5 -> isProjectEndDate = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isProjectEndDate", "is_project_end_date", reader)
        6 -> isRemind = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRemind",
            "is_remind", reader)
        7 -> isFavorite = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFavorite",
            "is_favorite", reader)
        8 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        9 -> remindDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remindDays",
            "remind_days", reader)
        10 -> remindTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remindTime",
            "remind_time", reader)
        11 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
        12 -> project = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("project",
            "project", reader)
        13 -> sortIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortIndex",
            "sort_index", reader)
        14 -> sortFavorite = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sortFavorite", "sort_favorite", reader)
        15 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        16 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        17 -> isEndHard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEndHard",
            "is_end_hard", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // When selectName returns -1 it leaves the name unconsumed, so skipName must come before
          // skipValue. skipValue then drops the whole value, including nested objects or arrays,
          // so unknown keys are ignored.
          reader.skipValue()
        }
      }
    }
    // endObject runs before any missing-property check, so a malformed object fails on its
    // structure first.
    reader.endObject()
    // Any local that is still null means its key never appeared, and missingProperty throws. For
    // example, a payload without is_end_hard fails as a whole and gets no default.
    return StageRequest(
        color = color ?: throw Util.missingProperty("color", "color", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
        isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "is_deleted", reader),
        isProjectEndDate = isProjectEndDate ?:
            throw Util.missingProperty("isProjectEndDate", "is_project_end_date", reader),
        isRemind = isRemind ?: throw Util.missingProperty("isRemind", "is_remind", reader),
        isFavorite = isFavorite ?: throw Util.missingProperty("isFavorite", "is_favorite", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        remindDays = remindDays ?: throw Util.missingProperty("remindDays", "remind_days", reader),
        remindTime = remindTime ?: throw Util.missingProperty("remindTime", "remind_time", reader),
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
        project = project ?: throw Util.missingProperty("project", "project", reader),
        sortIndex = sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
        sortFavorite = sortFavorite ?: throw Util.missingProperty("sortFavorite", "sort_favorite",
            reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        isEndHard = isEndHard ?: throw Util.missingProperty("isEndHard", "is_end_hard", reader)
    )
  }

  /**
   * This adapter rejects a null value. Wrapping it with nullSafe() makes it write JSON null
   * instead.
   */
  override fun toJson(writer: JsonWriter, value_: StageRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written unconditionally. The output therefore always carries all eighteen
    // keys that fromJson requires and can be read back by this same adapter.
    writer.beginObject()
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("created")
    longAdapter.toJson(writer, value_.created)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("end_date")
    longAdapter.toJson(writer, value_.endDate)
    writer.name("is_deleted")
    booleanAdapter.toJson(writer, value_.isDeleted)
    writer.name("is_project_end_date")
    booleanAdapter.toJson(writer, value_.isProjectEndDate)
    writer.name("is_remind")
    booleanAdapter.toJson(writer, value_.isRemind)
    writer.name("is_favorite")
    booleanAdapter.toJson(writer, value_.isFavorite)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("remind_days")
    intAdapter.toJson(writer, value_.remindDays)
    writer.name("remind_time")
    stringAdapter.toJson(writer, value_.remindTime)
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.name("project")
    stringAdapter.toJson(writer, value_.project)
    writer.name("sort_index")
    intAdapter.toJson(writer, value_.sortIndex)
    writer.name("sort_favorite")
    intAdapter.toJson(writer, value_.sortFavorite)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("is_end_hard")
    booleanAdapter.toJson(writer, value_.isEndHard)
    writer.endObject()
  }
}
