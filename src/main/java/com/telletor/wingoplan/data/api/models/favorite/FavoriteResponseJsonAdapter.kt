/*
 * Converts FavoriteResponse to and from JSON with Moshi across eight snake_case keys. fromJson
 * gathers values into nullable locals while scanning the object and then builds the result, so
 * required fields are checked only once the object is fully read. stage_id and task_id are
 * optional: they go through the nullable String adapter, so an absent key or a JSON null leaves
 * them null. If any of the other six is null or missing, fromJson throws a Moshi data exception
 * naming the property and the key. toJson emits all eight keys in a fixed order.
 */
package com.telletor.wingoplan.data.api.models.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteResponse>() {
    /**
     * The position of each key sets the index that selectName returns, and this order must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sid", "stage_id", "task_id",
            "type", "sort_index", "status", "timestamp", "created")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sid")
    /**
     * This adapter is kept apart from stringAdapter so that sid can reject null while stageId and
     * taskId accept it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "stageId")
    /**
     * This adapter is shared by type, sortIndex and status, and longAdapter likewise serves
     * timestamp and created.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    override fun toString(): String = "GeneratedJsonAdapter(FavoriteResponse)"

    override fun fromJson(reader: JsonReader): FavoriteResponse {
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
            // Example: with "stage_id":null and an unknown "foo":2, stageId stays null without
            // error, and foo is skipped with its value by the -1 branch; a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                0 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
                        reader)
                1 -> stageId = nullableStringAdapter.fromJson(reader)
                2 -> taskId = nullableStringAdapter.fromJson(reader)
                3 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                4 -> sortIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortIndex",
                        "sort_index", reader)
                5 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                6 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
                7 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                        "created", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing sid, for instance, throws here after the whole object has been consumed, while
        // a missing stage_id or task_id passes as null.
        return FavoriteResponse(
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
            stageId = stageId,
            taskId = taskId,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            sortIndex = sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            created = created ?: throw Util.missingProperty("created", "created", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sid")
        stringAdapter.toJson(writer, value_.sid)
        writer.name("stage_id")
        // A null stageId or taskId is passed to the nullable adapter rather than rejected.
        nullableStringAdapter.toJson(writer, value_.stageId)
        writer.name("task_id")
        nullableStringAdapter.toJson(writer, value_.taskId)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("sort_index")
        intAdapter.toJson(writer, value_.sortIndex)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("created")
        longAdapter.toJson(writer, value_.created)
        writer.endObject()
    }
}
