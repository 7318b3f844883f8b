/*
 * Converts between a stage post JSON object and StagePostResponse instances using Moshi. Reading
 * walks the object's keys once and matches each one against a fixed table of 18 snake_case names.
 * Each decoded value goes into its own nullable slot, and a bit mask records whether "tasks"
 * appeared. Once the object closes, every slot except tasks must be filled. The instance is then
 * built through the plain constructor when tasks was present, or through a reflective constructor
 * that lets the class supply the tasks default. Writing emits all 18 keys in one fixed order,
 * using the same child adapters that are fetched from Moshi when this adapter is constructed.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The child adapters are resolved from this Moshi instance while the fields initialise, so Moshi
 * must be able to supply adapters for String, long, boolean and List<TaskResponse>, or
 * construction of this adapter fails.
 */
class StagePostResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StagePostResponse>() {
    /**
     * selectName returns a key's position in this list, and each position must match its branch in
     * fromJson; for example "end_date" is index 3 and lands in result3. Reordering or inserting
     * names without renumbering the branches would route values into the wrong slots.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color",
        "created", "description", "end_date", "is_deleted", "is_project_end_date", "is_remind",
        "is_favorite", "name", "remind_days", "remind_time", "sid", "sort_index", "sort_favorite",
        "status", "timestamp", "is_end_hard", "tasks")

    /**
     * One String adapter serves color, description, name, remind_time and sid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "color")

    /**
     * Shared by created, end_date, remind_days, sort_index, sort_favorite, status and timestamp.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "created")

    /**
     * Shared by is_deleted, is_project_end_date, is_remind, is_favorite and is_end_hard.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isDeleted")

    /**
     * Types.newParameterizedType keeps the TaskResponse element type, so Moshi selects an adapter
     * that decodes each element as a TaskResponse.
     */
    private val listOfTaskResponseAdapter: JsonAdapter<List<TaskResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TaskResponse::class.java),
        emptySet(), "tasks")

    @Volatile
    private var constructorRef: Constructor<StagePostResponse>? = null

    /**
     * The capacity of 39 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 17 for "StagePostResponse" and 1 for ")".
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("StagePostResponse").append(')')
        }

    /**
     * Every slot stays null until its key is read, and a key that appears twice keeps its last
     * value. A JSON null on a known key throws JsonDataException at once, naming both the property
     * and the JSON key. Absent keys are only detected after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): StagePostResponse {
        var result0: String? = null
        var result1: Long? = null
        var result2: String? = null
        var result3: Long? = null
        var result4: Boolean? = null
        var result5: Boolean? = null
        var result6: Boolean? = null
        var result7: Boolean? = null
        var result8: String? = null
        var result9: Long? = null
        var result10: String? = null
        var result11: String? = null
        var result12: Long? = null
        var result13: Long? = null
        var result14: Long? = null
        var result15: Long? = null
        var result16: Boolean? = null
        var result17: List<TaskResponse>? = null
        // -1 has all 32 bits set, and only bit 17 (0x20000, the position of tasks) is ever
        // cleared. Kotlin's default-argument constructor treats a set bit as "use this parameter's
        // default", and it only consults bits for parameters that declare a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, because each branch fills its own slot regardless of
            // sequence.
            when (reader.selectName(options)) {
                0 -> {
                    result0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                            "color", reader)
                }

                1 -> {
                    result1 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                            "created", reader)
                }

                2 -> {
                    result2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "description", "description", reader)
                }

                3 -> {
                    result3 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
                            "end_date", reader)
                }

                4 -> {
                    result4 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isDeleted", "is_deleted", reader)
                }

                5 -> {
                    result5 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isProjectEndDate", "is_project_end_date", reader)
                }

                6 -> {
                    result6 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isRemind", "is_remind", reader)
                }

                7 -> {
                    result7 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isFavorite", "is_favorite", reader)
                }

                8 -> {
                    result8 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }

                9 -> {
                    result9 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remindDays",
                            "remind_days", reader)
                }

                10 -> {
                    result10 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "remindTime", "remind_time", reader)
                }

                11 -> {
                    result11 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid",
                            "sid", reader)
                }

                12 -> {
                    result12 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sortIndex", "sort_index", reader)
                }

                13 -> {
                    result13 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sortFavorite", "sort_favorite", reader)
                }

                14 -> {
                    result14 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }

                15 -> {
                    result15 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "timestamp", "timestamp", reader)
                }

                16 -> {
                    result16 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isEndHard", "is_end_hard", reader)
                }

                17 -> {
                    result17 = listOfTaskResponseAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tasks", "tasks", reader)
                    // Clear bit 17: "tasks" was supplied, so its default value is not needed
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }

                -1 -> {
                    // Unknown keys are consumed together with their values, including nested
                    // objects or arrays, so extra fields in the input are ignored instead of
                    // failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-field checks below run after the closing brace. A missing field is
        // therefore reported in constructor parameter order, not input order.
        reader.endObject()
        // With tasks present, -1 and 0xFFFDFFFF gives 0xFFFDFFFF (-131073), so the plain
        // constructor is used. Without tasks, mask0 stays -1 and the reflective path is taken.
        if (mask0 == 0xFFFDFFFF.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return StagePostResponse(
                color = result0 ?: throw Util.missingProperty("color", "color", reader),
                created = result1 ?: throw Util.missingProperty("created", "created", reader),
                description = result2 ?: throw Util.missingProperty("description", "description",
                        reader),
                endDate = result3 ?: throw Util.missingProperty("endDate", "end_date", reader),
                isDeleted = result4 ?: throw Util.missingProperty("isDeleted", "is_deleted",
                        reader),
                isProjectEndDate = result5 ?: throw Util.missingProperty("isProjectEndDate",
                        "is_project_end_date", reader),
                isRemind = result6 ?: throw Util.missingProperty("isRemind", "is_remind", reader),
                isFavorite = result7 ?: throw Util.missingProperty("isFavorite", "is_favorite",
                        reader),
                name = result8 ?: throw Util.missingProperty("name", "name", reader),
                remindDays = result9 ?: throw Util.missingProperty("remindDays", "remind_days",
                        reader),
                remindTime = result10 ?: throw Util.missingProperty("remindTime", "remind_time",
                        reader),
                sid = result11 ?: throw Util.missingProperty("sid", "sid", reader),
                sortIndex = result12 ?: throw Util.missingProperty("sortIndex", "sort_index",
                        reader),
                sortFavorite = result13 ?: throw Util.missingProperty("sortFavorite",
                        "sort_favorite", reader),
                status = result14 ?: throw Util.missingProperty("status", "status", reader),
                timestamp = result15 ?: throw Util.missingProperty("timestamp", "timestamp",
                        reader),
                isEndHard = result16 ?: throw Util.missingProperty("isEndHard", "is_end_hard",
                        reader),
                tasks = result17 ?: throw NullPointerException(
                        "null cannot be cast to non-null type kotlin.collections.List<com.telletor.wingoplan.data.api.models.project.TaskResponse>"),
            )
        } else {
            // The parameter types are the 18 property types in declaration order, followed by the
            // Int mask and the DefaultConstructorMarker that Kotlin appends to its
            // default-argument constructor. If the class's properties change, this list must
            // change with them, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<StagePostResponse> = this.constructorRef ?:
                    StagePostResponse::class.java.getDeclaredConstructor(String::class.java,
                    Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    String::class.java, Long::class.javaPrimitiveType, String::class.java,
                    String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here result17 is null, but bit 17 is still set, so the constructor ignores the
            // argument and evaluates the default for tasks. The trailing null fills the marker
            // parameter. Boxed values for the primitive parameters are unboxed by reflection.
            return localConstructor.newInstance(
                result0 ?: throw Util.missingProperty("color", "color", reader),
                result1 ?: throw Util.missingProperty("created", "created", reader),
                result2 ?: throw Util.missingProperty("description", "description", reader),
                result3 ?: throw Util.missingProperty("endDate", "end_date", reader),
                result4 ?: throw Util.missingProperty("isDeleted", "is_deleted", reader),
                result5 ?: throw Util.missingProperty("isProjectEndDate", "is_project_end_date",
                        reader),
                result6 ?: throw Util.missingProperty("isRemind", "is_remind", reader),
                result7 ?: throw Util.missingProperty("isFavorite", "is_favorite", reader),
                result8 ?: throw Util.missingProperty("name", "name", reader),
                result9 ?: throw Util.missingProperty("remindDays", "remind_days", reader),
                result10 ?: throw Util.missingProperty("remindTime", "remind_time", reader),
                result11 ?: throw Util.missingProperty("sid", "sid", reader),
                result12 ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
                result13 ?: throw Util.missingProperty("sortFavorite", "sort_favorite", reader),
                result14 ?: throw Util.missingProperty("status", "status", reader),
                result15 ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                result16 ?: throw Util.missingProperty("isEndHard", "is_end_hard", reader),
                result17,
                mask0,
                null
            )
        }
    }

    /**
     * This adapter never writes or accepts a null StagePostResponse itself. Callers that need null
     * must use the nullSafe() wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: StagePostResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order whatever order they were read in. tasks is always
        // written, even when it came from the class default, so a read-then-write round trip adds
        // an explicit "tasks" key.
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
