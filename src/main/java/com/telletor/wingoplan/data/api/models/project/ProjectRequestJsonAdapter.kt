/*
 * Converts ProjectRequest values to and from JSON objects whose keys are snake_case, using Moshi's
 * streaming reader and writer. One adapter is built per value type and shared by every field of
 * that type. The options table fixes an index for each JSON key, and fromJson branches on that
 * index. Reading gathers each field into a nullable local and builds the object only after the
 * whole JSON object is consumed, so every one of the 25 keys must be present and non-null. Writing
 * emits the same 25 keys in the same order as the options table.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only during construction to resolve the delegate adapters, so it is
 * not stored.
 */
class ProjectRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProjectRequest>() {
  /**
   * The position of each name here is the index that selectName returns, and fromJson's when
   * branches depend on it. For example, "is_active" is at index 3 and lands in the isActive
   * branch. Inserting or reordering a name means renumbering every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("created",
      "description", "end_date", "is_active", "is_staged", "is_dated", "is_deleted", "is_done",
      "is_fail", "is_hidden", "is_notifications_enabled", "is_pin_top", "name", "color",
      "pin_top_date", "sid", "sort_index", "start_date", "timestamp", "is_start_hard",
      "is_end_hard", "goal_start", "goal_end", "goal_current", "goal_measure")

  /**
   * The last argument is just one field that uses this adapter. The same instance also reads and
   * writes end_date, pin_top_date, start_date and timestamp.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "created")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "description")

  /**
   * Shared by all ten is_* flags. Boolean::class.java is the primitive boolean type, so the
   * delegate never produces a null value for the field itself.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isActive")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sortIndex")

  /**
   * Shared by goal_start, goal_end and goal_current.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "goalStart")

  /**
   * Builds "GeneratedJsonAdapter(ProjectRequest)": 21 characters of prefix, 14 of type name and 1
   * closing parenthesis make the 36 reserved up front.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProjectRequest").append(')') }

  /**
   * Expects the reader to be positioned at a JSON object. Field order in the input does not
   * matter, and when a key repeats, the last value read wins because the local is simply
   * reassigned.
   */
  override fun fromJson(reader: JsonReader): ProjectRequest {
    // Null here means the key has not been seen yet. The constructor call below relies on that to
    // report a missing property rather than a default value.
    var created: Long? = null
    var description: String? = null
    var endDate: Long? = null
    var isActive: Boolean? = null
    var isStaged: Boolean? = null
    var isDated: Boolean? = null
    var isDeleted: Boolean? = null
    var isDone: Boolean? = null
    var isFail: Boolean? = null
    var isHidden: Boolean? = null
    var isNotificationsEnabled: Boolean? = null
    var isPinTop: Boolean? = null
    var name: String? = null
    var color: String? = null
    var pinTopDate: Long? = null
    var sid: String? = null
    var sortIndex: Int? = null
    var startDate: Long? = null
    var timestamp: Long? = null
    var isStartHard: Boolean? = null
    var isEndHard: Boolean? = null
    var goalStart: Float? = null
    var goalEnd: Float? = null
    var goalCurrent: Float? = null
    var goalMeasure: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next key against options without allocating a string, and returns
      // -1 when it is not one of the 25 names.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here with a JsonDataException naming both the Kotlin
        // property and the JSON key. An absent key is reported separately when the object is
        // built.
        0 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
            "created", reader)

        1 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)

        2 -> endDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "end_date", reader)

        3 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
            "is_active", reader)

        4 -> isStaged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStaged",
            "is_staged", reader)

        5 -> isDated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDated",
            "is_dated", reader)

        6 -> isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
            "is_deleted", reader)

        7 -> isDone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDone",
            "is_done", reader)

        8 -> isFail = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFail",
            "is_fail", reader)

        9 -> isHidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHidden",
            "is_hidden", reader)

        10 -> isNotificationsEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isNotificationsEnabled", "is_notifications_enabled", reader)

        11 -> isPinTop = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPinTop",
            "is_pin_top", reader)

        12 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        13 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)

        14 -> pinTopDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinTopDate",
            "pin_top_date", reader)

        15 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
            reader)

        16 -> sortIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortIndex",
            "sort_index", reader)

        17 -> startDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "start_date", reader)

        18 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)

        19 -> isStartHard = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isStartHard", "is_start_hard", reader)

        20 -> isEndHard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEndHard",
            "is_end_hard", reader)

        21 -> goalStart = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goalStart",
            "goal_start", reader)

        22 -> goalEnd = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goalEnd",
            "goal_end", reader)

        23 -> goalCurrent = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goalCurrent",
            "goal_current", reader)

        24 -> goalMeasure = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("goalMeasure", "goal_measure", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the
          // reader stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    // Must come after the loop. It consumes the closing brace, and the reader then moves to
    // whatever follows this object.
    reader.endObject()
    // Each ?: check throws JsonDataException via missingProperty for the first field whose key
    // never appeared. For example, an input lacking "goal_measure" fails only at the last
    // argument, after every other field has been checked.
    return ProjectRequest(
        created = created ?: throw Util.missingProperty("created", "created", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
        isActive = isActive ?: throw Util.missingProperty("isActive", "is_active", reader),
        isStaged = isStaged ?: throw Util.missingProperty("isStaged", "is_staged", reader),
        isDated = isDated ?: throw Util.missingProperty("isDated", "is_dated", reader),
        isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "is_deleted", reader),
        isDone = isDone ?: throw Util.missingProperty("isDone", "is_done", reader),
        isFail = isFail ?: throw Util.missingProperty("isFail", "is_fail", reader),
        isHidden = isHidden ?: throw Util.missingProperty("isHidden", "is_hidden", reader),
        isNotificationsEnabled = isNotificationsEnabled ?: throw
            Util.missingProperty("isNotificationsEnabled", "is_notifications_enabled", reader),
        isPinTop = isPinTop ?: throw Util.missingProperty("isPinTop", "is_pin_top", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        pinTopDate = pinTopDate ?: throw Util.missingProperty("pinTopDate", "pin_top_date",
            reader),
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
        sortIndex = sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        isStartHard = isStartHard ?: throw Util.missingProperty("isStartHard", "is_start_hard",
            reader),
        isEndHard = isEndHard ?: throw Util.missingProperty("isEndHard", "is_end_hard", reader),
        goalStart = goalStart ?: throw Util.missingProperty("goalStart", "goal_start", reader),
        goalEnd = goalEnd ?: throw Util.missingProperty("goalEnd", "goal_end", reader),
        goalCurrent = goalCurrent ?: throw Util.missingProperty("goalCurrent", "goal_current",
            reader),
        goalMeasure = goalMeasure ?: throw Util.missingProperty("goalMeasure", "goal_measure",
            reader)
    )
  }

  /**
   * Throws on a null value instead of writing a JSON null. Callers that need nulls must wrap this
   * adapter with nullSafe(), as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: ProjectRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table. Every property is written
    // unconditionally, so the output always holds all 25 keys and can be read back by fromJson
    // without a missing-property error.
    writer.beginObject()
    writer.name("created")
    longAdapter.toJson(writer, value_.created)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("end_date")
    longAdapter.toJson(writer, value_.endDate)
    writer.name("is_active")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("is_staged")
    booleanAdapter.toJson(writer, value_.isStaged)
    writer.name("is_dated")
    booleanAdapter.toJson(writer, value_.isDated)
    writer.name("is_deleted")
    booleanAdapter.toJson(writer, value_.isDeleted)
    writer.name("is_done")
    booleanAdapter.toJson(writer, value_.isDone)
    writer.name("is_fail")
    booleanAdapter.toJson(writer, value_.isFail)
    writer.name("is_hidden")
    booleanAdapter.toJson(writer, value_.isHidden)
    writer.name("is_notifications_enabled")
    booleanAdapter.toJson(writer, value_.isNotificationsEnabled)
    writer.name("is_pin_top")
    booleanAdapter.toJson(writer, value_.isPinTop)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("pin_top_date")
    longAdapter.toJson(writer, value_.pinTopDate)
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.name("sort_index")
    intAdapter.toJson(writer, value_.sortIndex)
    writer.name("start_date")
    longAdapter.toJson(writer, value_.startDate)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("is_start_hard")
    booleanAdapter.toJson(writer, value_.isStartHard)
    writer.name("is_end_hard")
    booleanAdapter.toJson(writer, value_.isEndHard)
    writer.name("goal_start")
    floatAdapter.toJson(writer, value_.goalStart)
    writer.name("goal_end")
    floatAdapter.toJson(writer, value_.goalEnd)
    writer.name("goal_current")
    floatAdapter.toJson(writer, value_.goalCurrent)
    writer.name("goal_measure")
    stringAdapter.toJson(writer, value_.goalMeasure)
    // Closes the object opened by beginObject. Omitting it would leave the writer's nesting
    // unbalanced for any enclosing JSON.
    writer.endObject()
  }
}
