/*
 * Converts TaskPostResponse to and from a JSON object with Moshi, handling fourteen keys. The
 * constructor fetches one shared adapter each for Long, String and Boolean, and both fromJson and
 * toJson pass every property through them. fromJson gathers values into nullable locals while
 * walking the object, then builds the data class only after endObject, so the order of keys in the
 * input does not matter. toJson writes the keys in one fixed order.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi is used only to look up the three adapters below and is not kept as a field.
 */
class TaskPostResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaskPostResponse>() {

    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order; for example sort_index is 7 and fills sortIndex.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created",
            "description",
            "is_deleted",
            "is_favorite",
            "name",
            "percent",
            "sid",
            "sort_index",
            "sort_favorite",
            "status",
            "timestamp",
            "weight",
            "is_notification",
            "noti_date")

    /**
     * Requests the adapter for the primitive long; "created" only names the property in Moshi's
     * error messages, yet this one adapter serves all eight Long fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "created")

    /**
     * Shared by description, name and sid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "description")

    /**
     * Shared by isDeleted, isFavorite and isNotification.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "isDeleted")

    /**
     * 38 is the capacity hint and equals the exact length of the built text.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("TaskPostResponse").append(')')
        }

    /**
     * Reads exactly one JSON object and either returns a fully filled TaskPostResponse or throws.
     */
    override fun fromJson(reader: JsonReader): TaskPostResponse {
        // A local that is still null after the loop means its key never appeared; an explicit JSON
        // null for a present key throws at once instead.
        var created: Long? = null
        var description: String? = null
        var isDeleted: Boolean? = null
        var isFavorite: Boolean? = null
        var name: String? = null
        var percent: Long? = null
        var sid: String? = null
        var sortIndex: Long? = null
        var sortFavorite: Long? = null
        var status: Long? = null
        var timestamp: Long? = null
        var weight: Long? = null
        var isNotification: Boolean? = null
        var notiDate: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the value read earlier, and a key not in options yields
            // -1.
            when (reader.selectName(options)) {
                // The ?: throw turns a JSON null into an error naming both the Kotlin property and
                // the JSON key, as every branch below does.
                0 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                        "created", reader)

                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)

                2 -> isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
                        "is_deleted", reader)

                3 -> isFavorite = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFavorite",
                        "is_favorite", reader)

                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)

                5 -> percent = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percent",
                        "percent", reader)

                6 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
                        reader)

                7 -> sortIndex = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortIndex",
                        "sort_index", reader)

                8 -> sortFavorite = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortFavorite",
                        "sort_favorite", reader)

                9 -> status = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)

                10 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)

                11 -> weight = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight",
                        "weight", reader)

                12 -> isNotification = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNotification",
                        "is_notification", reader)

                13 -> notiDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notiDate",
                        "noti_date", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed so the next selectName lands on a key rather than the
                    // ignored value; this lets unknown fields pass without error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the input makes this throw; for example an object lacking noti_date
        // fails here even when the other thirteen keys were read.
        return TaskPostResponse(
            created = created ?: throw Util.missingProperty("created", "created", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "is_deleted", reader),
            isFavorite = isFavorite ?: throw Util.missingProperty("isFavorite", "is_favorite", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            percent = percent ?: throw Util.missingProperty("percent", "percent", reader),
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
            sortIndex = sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
            sortFavorite = sortFavorite ?: throw Util.missingProperty("sortFavorite", "sort_favorite", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            weight = weight ?: throw Util.missingProperty("weight", "weight", reader),
            isNotification = isNotification ?: throw Util.missingProperty("isNotification",
                    "is_notification", reader),
            notiDate = notiDate ?: throw Util.missingProperty("notiDate", "noti_date", reader)
        )
    }

    /**
     * value_ is nullable only to match the JsonAdapter signature.
     */
    override fun toJson(writer: JsonWriter, value_: TaskPostResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including false and zero values, so output read back by
        // fromJson never hits missingProperty.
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
        longAdapter.toJson(writer, value_.percent)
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
        writer.name("weight")
        longAdapter.toJson(writer, value_.weight)
        writer.name("is_notification")
        booleanAdapter.toJson(writer, value_.isNotification)
        writer.name("noti_date")
        longAdapter.toJson(writer, value_.notiDate)
        writer.endObject()
    }
}
