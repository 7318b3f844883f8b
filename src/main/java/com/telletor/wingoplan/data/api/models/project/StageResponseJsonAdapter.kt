/*
 * Converts between a JSON object and StageResponse through Moshi, mapping snake_case keys on the
 * wire to the constructor's camelCase parameters. fromJson walks the object once. It matches each
 * key by its index in options, decodes the value with one of four delegate adapters taken from the
 * supplied Moshi, and builds the result only after the object closes. A bit mask records whether
 * tasks was seen: if so, the ordinary constructor is called; if not, a constructor that takes the
 * mask is looked up reflectively, cached in constructorRef and used instead. toJson writes every
 * property back under the same keys.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Delegates are resolved once per adapter instance from the Moshi passed in, and the String, Long
 * and Boolean adapters are each shared by every property of that type.
 */
@Suppress("DEPRECATED_ANNOTATION", "ANNOTATION_TARGETS_NON_EXISTENT_ACCESSOR",
    "RedundantVisibilityModifier", "RedundantUnitReturnType",
    "LocalVariableName", "REDUNDANT_PROJECTION", "DEPRECATION")
public class StageResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StageResponse>() {
  /**
   * Each key's position here is the number selectName returns in fromJson, so inserting or
   * reordering a key shifts every later branch of the when; a key not listed comes back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "created",
      "description", "end_date", "is_deleted", "is_project_end_date", "is_favorite", "is_remind",
      "name", "project", "remind_days", "remind_time", "sid", "sort_index", "sort_favorite",
      "status", "timestamp", "is_end_hard", "tasks")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "created")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDeleted")

  /**
   * Built as List<TaskResponse>, so each element is decoded by whatever adapter Moshi holds for
   * TaskResponse.
   */
  private val listOfTaskResponseAdapter: JsonAdapter<List<TaskResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TaskResponse::class.java),
      emptySet(), "tasks")

  /**
   * Set on the first read that lacks tasks and reused afterwards. Volatile makes the stored
   * reference visible across threads; two threads racing on that first read may each look it up
   * and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<StageResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(StageResponse)"

  /**
   * Each property is held in a nullable local so that, after the object ends, a key that never
   * appeared can be told apart from one that did; a key that appears twice keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): StageResponse {
    var tasks: List<TaskResponse>? = null
    // With every bit set, every defaultable parameter still takes its default. Reading tasks
    // clears bit 18, giving 0xfffbffff, which is -1 with 1 shl 18 removed; 18 is the position of
    // tasks among the constructor parameters.
    var mask = -1
    var color: String? = null
    var created: Long? = null
    var description: String? = null
    var endDate: Long? = null
    var isDeleted: Boolean? = null
    var isProjectEndDate: Boolean? = null
    var isFavorite: Boolean? = null
    var isRemind: Boolean? = null
    var name: String? = null
    var project: String? = null
    var remindDays: Long? = null
    var remindTime: String? = null
    var sid: String? = null
    var sortIndex: Long? = null
    var sortFavorite: Long? = null
    var status: Long? = null
    var timestamp: Long? = null
    var isEndHard: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any key fails the read here, naming the property and its JSON key,
        // rather than being stored and later reported as missing.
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
        6 -> isFavorite = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFavorite",
            "is_favorite", reader)
        7 -> isRemind = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRemind",
            "is_remind", reader)
        8 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        9 -> project = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("project",
            "project", reader)
        10 -> remindDays = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remindDays",
            "remind_days", reader)
        11 -> remindTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remindTime",
            "remind_time", reader)
        12 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
            reader)
        13 -> sortIndex = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortIndex",
            "sort_index", reader)
        14 -> sortFavorite = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortFavorite",
            "sort_favorite", reader)
        15 -> status = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        16 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        17 -> isEndHard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEndHard",
            "is_end_hard", reader)
        18 -> {
          tasks = listOfTaskResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tasks",
              "tasks", reader)
          mask = 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required-property checks run only after the whole object is consumed, in parameter order, so
    // the first absent property in that order is the one reported.
    reader.endObject()
    // For example, input with all 19 keys leaves mask at 0xfffbffff and takes this branch, while
    // input without tasks leaves mask at -1 and takes the reflective one. The unchecked cast of
    // tasks below holds because this branch is reached only after tasks was assigned a non-null
    // list.
    return if (mask == 0xfffbffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      StageResponse(
        color = color ?: throw Util.missingProperty("color", "color", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
        isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "is_deleted", reader),
        isProjectEndDate = isProjectEndDate ?: throw Util.missingProperty("isProjectEndDate",
            "is_project_end_date", reader),
        isFavorite = isFavorite ?: throw Util.missingProperty("isFavorite", "is_favorite", reader),
        isRemind = isRemind ?: throw Util.missingProperty("isRemind", "is_remind", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        project = project ?: throw Util.missingProperty("project", "project", reader),
        remindDays = remindDays ?: throw Util.missingProperty("remindDays", "remind_days", reader),
        remindTime = remindTime ?: throw Util.missingProperty("remindTime", "remind_time", reader),
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
        sortIndex = sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
        sortFavorite = sortFavorite ?: throw Util.missingProperty("sortFavorite", "sort_favorite",
            reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        isEndHard = isEndHard ?: throw Util.missingProperty("isEndHard", "is_end_hard", reader),
        tasks = tasks as List<TaskResponse>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (slow path)
      val localConstructor: Constructor<StageResponse> = this.constructorRef ?:
          StageResponse::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stored so later reads skip getDeclaredConstructor. Its parameter list must match
        // StageResponse's parameters exactly, followed by the Int mask and the marker, or the
        // lookup throws NoSuchMethodException.
        this.constructorRef = it
      }
      // The mask tells the default-argument constructor which arguments to replace. With mask -1,
      // tasks is passed as null and StageResponse's own default is used instead, while bits for
      // parameters that have no default are ignored.
      localConstructor.newInstance(
          color ?: throw Util.missingProperty("color", "color", reader),
          created ?: throw Util.missingProperty("created", "created", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
          isDeleted ?: throw Util.missingProperty("isDeleted", "is_deleted", reader),
          isProjectEndDate ?: throw Util.missingProperty("isProjectEndDate", "is_project_end_date",
              reader),
          isFavorite ?: throw Util.missingProperty("isFavorite", "is_favorite", reader),
          isRemind ?: throw Util.missingProperty("isRemind", "is_remind", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          project ?: throw Util.missingProperty("project", "project", reader),
          remindDays ?: throw Util.missingProperty("remindDays", "remind_days", reader),
          remindTime ?: throw Util.missingProperty("remindTime", "remind_time", reader),
          sid ?: throw Util.missingProperty("sid", "sid", reader),
          sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
          sortFavorite ?: throw Util.missingProperty("sortFavorite", "sort_favorite", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
          isEndHard ?: throw Util.missingProperty("isEndHard", "is_end_hard", reader),
          tasks,
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * A null value is rejected rather than written as JSON null; callers that need null output must
   * wrap the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: StageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 19 keys are written on every call, in the same order as options and with the names
    // fromJson accepts, so tasks is always present in the output.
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
    writer.name("is_favorite")
    booleanAdapter.toJson(writer, value_.isFavorite)
    writer.name("is_remind")
    booleanAdapter.toJson(writer, value_.isRemind)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("project")
    stringAdapter.toJson(writer, value_.project)
    writer.name("remind_days")
    longAdapter.toJson(writer, value_.remindDays)
    writer.name("remind_time")
    stringAdapter.toJson(writer, value_.remindTime)
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.name("sort_index")
    longAdapter.toJson(writer, value_.sortIndex)
    writer.name("sort_favorite")
    longAdapter.toJson(writer, value_.sortFavorite)
    writer.name("status")
    longAdapter.toJson(writer, value_.status)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("is_end_hard")
    booleanAdapter.toJson(writer, value_.isEndHard)
    writer.name("tasks")
    listOfTaskResponseAdapter.toJson(writer, value_.tasks)
    writer.endObject()
  }
}
