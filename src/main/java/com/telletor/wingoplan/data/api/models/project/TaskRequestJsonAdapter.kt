/*
 * Converts TaskRequest to and from a JSON object with Moshi's streaming reader and writer. The
 * constructor builds four adapters, for Long, String, Boolean and Int, and every field uses one of
 * them. The options table lets fromJson match keys by index. fromJson holds each field in a
 * nullable local and rejects explicit nulls as soon as it reads them. It rejects missing keys only
 * after the object ends, then builds the data class. toJson writes all fifteen keys in a fixed
 * order, so its output carries every key that fromJson requires.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaskRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaskRequest>() {
    /**
     * The key order here sets the indices matched by the when in fromJson: index 0 is created and
     * 14 is noti_date. Inserting or reordering a key means renumbering every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created",
        "description",
        "is_deleted",
        "is_favorite",
        "name",
        "percent",
        "sid",
        "stage",
        "sort_index",
        "sort_favorite",
        "status",
        "timestamp",
        "weight",
        "is_notification",
        "noti_date")

    /**
     * Requested for primitive long, so it reads a JSON number as a Long. The last argument only
     * names the property in error messages. This same adapter also serves timestamp and notiDate.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "created")

    /**
     * Shared by description, name, sid and stage.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "description")

    /**
     * Shared by isDeleted, isFavorite and isNotification.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isDeleted")

    /**
     * Shared by percent, sortIndex, sortFavorite, status and weight.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "percent")

    override fun toString(): String = "GeneratedJsonAdapter(TaskRequest)"

    /**
     * Reads one JSON object with its keys in any order. If a key appears twice, the later value
     * wins, because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): TaskRequest {
        // Each local stays null until its key is read. A null that remains after the loop means
        // the key was absent, which is how missing fields are detected at the end.
        var created: Long? = null
        var description: String? = null
        var isDeleted: Boolean? = null
        var isFavorite: Boolean? = null
        var name: String? = null
        var percent: Int? = null
        var sid: String? = null
        var stage: String? = null
        var sortIndex: Int? = null
        var sortFavorite: Int? = null
        var status: Int? = null
        var timestamp: Long? = null
        var weight: Int? = null
        var isNotification: Boolean? = null
        var notiDate: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a key in options, or -1 for any other key; for
            // example "sort_index" gives 8.
            when (reader.selectName(options)) {
                0 -> {
                    // If the adapter returns null for this value, the elvis throw reports both the
                    // Kotlin property name and the JSON key.
                    created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                        "created", reader)
                }

                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("description", "description", reader)
                }

                2 -> {
                    isDeleted = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isDeleted", "is_deleted", reader)
                }

                3 -> {
                    isFavorite = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isFavorite", "is_favorite", reader)
                }

                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                }

                5 -> {
                    percent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percent",
                        "percent", reader)
                }

                6 -> {
                    sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
                        reader)
                }

                7 -> {
                    stage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stage",
                        "stage", reader)
                }

                8 -> {
                    sortIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortIndex",
                        "sort_index", reader)
                }

                9 -> {
                    sortFavorite = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortFavorite",
                        "sort_favorite", reader)
                }

                10 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                        reader)
                }

                11 -> {
                    timestamp = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("timestamp", "timestamp", reader)
                }

                12 -> {
                    weight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight",
                        reader)
                }

                13 -> {
                    isNotification = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isNotification", "is_notification", reader)
                }

                14 -> {
                    notiDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notiDate",
                        "noti_date", reader)
                }

                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields are
                    // ignored instead of failing the decode.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closes the object before the result is built, which leaves the reader positioned after
        // it for any enclosing parser.
        reader.endObject()
        // Absence is checked only here, after the whole object has been read, so a missing key is
        // reported no matter where it would have appeared.
        return TaskRequest(
            created = created ?: throw Util.missingProperty("created", "created", reader),
            description = description ?: throw Util.missingProperty("description", "description",
                reader),
            isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "is_deleted", reader),
            isFavorite = isFavorite ?: throw Util.missingProperty("isFavorite", "is_favorite",
                reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            percent = percent ?: throw Util.missingProperty("percent", "percent", reader),
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
            stage = stage ?: throw Util.missingProperty("stage", "stage", reader),
            sortIndex = sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
            sortFavorite = sortFavorite ?: throw Util.missingProperty("sortFavorite", "sort_favorite",
                reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            weight = weight ?: throw Util.missingProperty("weight", "weight", reader),
            isNotification = isNotification ?: throw Util.missingProperty("isNotification",
                "is_notification", reader),
            notiDate = notiDate ?: throw Util.missingProperty("notiDate", "noti_date", reader),
        )
    }

    /**
     * Keys are written in the same order as in options. Readers do not depend on that order, but
     * they do depend on the full key set, since fromJson requires every key.
     */
    override fun toJson(writer: JsonWriter, value_: TaskRequest?) {
        // A null value is refused instead of being written as JSON null. Output that may be null
        // needs the adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call must be followed by exactly one value write before the next name, and the
        // paired lines below keep to that.
        writer.beginObject()
        writer.name("created")
        longAdapter.toJson(writer, value_.created)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("is_deleted")
        booleanAdapter.toJson(writer, value_.isDeleted)
        writer.name("is_favorite")
        booleanAdapter.toJson(writer, value_.isFavorite)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("percent")
        intAdapter.toJson(writer, value_.percent)
        writer.name("sid")
        stringAdapter.toJson(writer, value_.sid)
        writer.name("stage")
        stringAdapter.toJson(writer, value_.stage)
        writer.name("sort_index")
        intAdapter.toJson(writer, value_.sortIndex)
        writer.name("sort_favorite")
        intAdapter.toJson(writer, value_.sortFavorite)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("weight")
        intAdapter.toJson(writer, value_.weight)
        writer.name("is_notification")
        booleanAdapter.toJson(writer, value_.isNotification)
        writer.name("noti_date")
        longAdapter.toJson(writer, value_.notiDate)
        // Closes the object opened above. Without it, the writer would be left with an unclosed
        // object.
        writer.endObject()
    }
}
