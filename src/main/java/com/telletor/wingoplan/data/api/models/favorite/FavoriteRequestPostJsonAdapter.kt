/*
 * Reads and writes FavoriteRequestPost as a JSON object with Moshi, mapping the snake_case keys
 * sort_index, stage_id and task_id onto the Kotlin property names. fromJson collects keys in any
 * order into nullable locals and skips unknown keys. It constructs the object after the closing
 * brace. Six fields must be present and non-null, while stage_id and task_id may be absent or
 * null. toJson writes all eight keys in the same order as the options list.
 */
package com.telletor.wingoplan.data.api.models.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FavoriteRequestPostJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteRequestPost>() {
    /**
     * Positions 0 to 7 in this list are the branch values in fromJson, so entries and branches
     * must be reordered together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sid",
        "stage_id",
        "task_id",
        "type",
        "sort_index",
        "status",
        "timestamp",
        "created",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sid")
    /**
     * Its results are stored without a null check, unlike stringAdapter's. stage_id and task_id
     * share it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "stageId")
    /**
     * Shared by type, sort_index and status.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    /**
     * A required key sent as an explicit null fails at once through unexpectedNull, which names
     * both the Kotlin property and the JSON key, for example sortIndex and sort_index. A required
     * key never sent fails only after endObject, through missingProperty.
     */
    override fun fromJson(reader: JsonReader): FavoriteRequestPost {
        var sid: String? = null
        var stageId: String? = null
        var taskId: String? = null
        var type: Int? = null
        var sortIndex: Int? = null
        var status: Int? = null
        var timestamp: Long? = null
        var created: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sid = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "sid",
                    "sid",
                    reader,
                )
                // No null check here: an explicit null, or no stage_id key at all, leaves stageId
                // null, and the same holds for taskId below.
                1 -> stageId = nullableStringAdapter.fromJson(reader)
                2 -> taskId = nullableStringAdapter.fromJson(reader)
                3 -> type = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "type",
                    "type",
                    reader,
                )
                4 -> sortIndex = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "sortIndex",
                    "sort_index",
                    reader,
                )
                5 -> status = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "status",
                    "status",
                    reader,
                )
                6 -> timestamp = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "timestamp",
                    "timestamp",
                    reader,
                )
                7 -> created = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "created",
                    "created",
                    reader,
                )
                -1 -> {
                    // selectName leaves an unmatched name pending, so skipName and then skipValue
                    // drop the whole pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: an object carrying only sid, type, sort_index, status and timestamp gets null
        // stage and task ids, but it throws missingProperty for created.
        return FavoriteRequestPost(
            sid = sid ?: throw com.squareup.moshi.internal.Util.missingProperty("sid", "sid", reader),
            stageId = stageId,
            taskId = taskId,
            type = type ?: throw com.squareup.moshi.internal.Util.missingProperty("type", "type", reader),
            sortIndex = sortIndex ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "sortIndex",
                "sort_index",
                reader,
            ),
            status = status ?: throw com.squareup.moshi.internal.Util.missingProperty("status", "status", reader),
            timestamp = timestamp ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "timestamp",
                "timestamp",
                reader,
            ),
            created = created ?: throw com.squareup.moshi.internal.Util.missingProperty("created", "created", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteRequestPost?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sid"); stringAdapter.toJson(writer, value_.sid)
        writer.name("stage_id"); nullableStringAdapter.toJson(writer, value_.stageId)
        writer.name("task_id"); nullableStringAdapter.toJson(writer, value_.taskId)
        writer.name("type"); intAdapter.toJson(writer, value_.type)
        writer.name("sort_index"); intAdapter.toJson(writer, value_.sortIndex)
        writer.name("status"); intAdapter.toJson(writer, value_.status)
        writer.name("timestamp"); longAdapter.toJson(writer, value_.timestamp)
        writer.name("created"); longAdapter.toJson(writer, value_.created)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FavoriteRequestPost)"
}
