/*
 * Converts TaskResponse to and from a JSON object with Moshi. fromJson walks the object one key at
 * a time and matches each key to its index in the options list. It decodes the value with one of
 * three shared primitive adapters into a nullable local, and builds the data class only after the
 * closing brace, once every key has been seen. toJson writes all fifteen keys in one fixed order
 * with the same adapters. The options list and the when branches must stay in step, because
 * selectName returns a position in that list.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only during construction, to look up the three delegate adapters
 * once.
 */
class TaskResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaskResponse>() {

    /**
     * selectName returns the position of a key in this list, so "created" is case 0 and
     * "noti_date" is case 14. Append a new key at the end and add its branch. Inserting a key in
     * the middle shifts every later index and misroutes values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "created",
        "description",
        "is_deleted",
        "is_favorite",
        "name",
        "percent",
        "sid",
        "sort_index",
        "sort_favorite",
        "stage",
        "status",
        "timestamp",
        "weight",
        "is_notification",
        "noti_date"
    )

    /**
     * This one adapter serves all eight Long fields, from created through notiDate. The last
     * argument is only the property name Moshi uses in its error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "created")

    /**
     * This one adapter serves the four String fields: description, name, sid and stage.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * This one adapter serves the three Boolean fields: isDeleted, isFavorite and isNotification.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isDeleted")

    override fun toString(): String {
        // The builder is presized to 34, the exact length of the label.
        return buildString(34) { append("GeneratedJsonAdapter(TaskResponse)") }
    }

    override fun fromJson(reader: JsonReader): TaskResponse {
        // null in each local means the key has not been seen yet. If a key repeats, the later
        // value overwrites the earlier one, so the last occurrence wins.
        var created: Long? = null
        var description: String? = null
        var isDeleted: Boolean? = null
        var isFavorite: Boolean? = null
        var name: String? = null
        var percent: Long? = null
        var sid: String? = null
        var sortIndex: Long? = null
        var sortFavorite: Long? = null
        var stage: String? = null
        var status: Long? = null
        var timestamp: Long? = null
        var weight: Long? = null
        var isNotification: Boolean? = null
        var notiDate: Long? = null

        reader.apply {
            // beginObject fails unless the next token opens an object, so a top-level array or
            // primitive is rejected before any field is read.
            beginObject()
            while (hasNext()) {
                // selectName consumes the name only when it matches an entry in options. On no
                // match it returns -1 and leaves the name in place, which is why the -1 branch
                // must skip the name itself.
                when (selectName(options)) {
                    0 -> {
                        created = longAdapter.fromJson(reader)
                        // A key that is present with the value JSON null fails here, and the error
                        // reports both the property name and the JSON key. For example,
                        // {"created": null} fails at this check, while a missing "created" fails
                        // later when the object is built.
                        if (created == null) {
                            throw Util.unexpectedNull(
                                "created",
                                "created",
                                reader
                            )
                        }
                    }

                    1 -> {
                        description = stringAdapter.fromJson(reader)
                        if (description == null) {
                            throw Util.unexpectedNull(
                                "description",
                                "description",
                                reader
                            )
                        }
                    }

                    // isDeleted, isFavorite and isNotification share booleanAdapter, so only true
                    // or false is accepted and a string such as "true" fails.
                    2 -> {
                        isDeleted = booleanAdapter.fromJson(reader)
                        if (isDeleted == null) {
                            throw Util.unexpectedNull(
                                "isDeleted",
                                "is_deleted",
                                reader
                            )
                        }
                    }

                    3 -> {
                        isFavorite = booleanAdapter.fromJson(reader)
                        if (isFavorite == null) {
                            throw Util.unexpectedNull(
                                "isFavorite",
                                "is_favorite",
                                reader
                            )
                        }
                    }

                    4 -> {
                        name = stringAdapter.fromJson(reader)
                        if (name == null) {
                            throw Util.unexpectedNull(
                                "name",
                                "name",
                                reader
                            )
                        }
                    }

                    // percent is read as a Long with no range check, so any integer the adapter
                    // accepts is stored, including values above 100 or below 0.
                    5 -> {
                        percent = longAdapter.fromJson(reader)
                        if (percent == null) {
                            throw Util.unexpectedNull(
                                "percent",
                                "percent",
                                reader
                            )
                        }
                    }

                    6 -> {
                        sid = stringAdapter.fromJson(reader)
                        if (sid == null) {
                            throw Util.unexpectedNull(
                                "sid",
                                "sid",
                                reader
                            )
                        }
                    }

                    7 -> {
                        sortIndex = longAdapter.fromJson(reader)
                        if (sortIndex == null) {
                            throw Util.unexpectedNull(
                                "sortIndex",
                                "sort_index",
                                reader
                            )
                        }
                    }

                    8 -> {
                        sortFavorite = longAdapter.fromJson(reader)
                        if (sortFavorite == null) {
                            throw Util.unexpectedNull(
                                "sortFavorite",
                                "sort_favorite",
                                reader
                            )
                        }
                    }

                    9 -> {
                        stage = stringAdapter.fromJson(reader)
                        if (stage == null) {
                            throw Util.unexpectedNull(
                                "stage",
                                "stage",
                                reader
                            )
                        }
                    }

                    10 -> {
                        status = longAdapter.fromJson(reader)
                        if (status == null) {
                            throw Util.unexpectedNull(
                                "status",
                                "status",
                                reader
                            )
                        }
                    }

                    11 -> {
                        timestamp = longAdapter.fromJson(reader)
                        if (timestamp == null) {
                            throw Util.unexpectedNull(
                                "timestamp",
                                "timestamp",
                                reader
                            )
                        }
                    }

                    12 -> {
                        weight = longAdapter.fromJson(reader)
                        if (weight == null) {
                            throw Util.unexpectedNull(
                                "weight",
                                "weight",
                                reader
                            )
                        }
                    }

                    13 -> {
                        isNotification = booleanAdapter.fromJson(reader)
                        if (isNotification == null) {
                            throw Util.unexpectedNull(
                                "isNotification",
                                "is_notification",
                                reader
                            )
                        }
                    }

                    // notiDate is the last known key. Any key after it in options would need a new
                    // case 15.
                    14 -> {
                        notiDate = longAdapter.fromJson(reader)
                        if (notiDate == null) {
                            throw Util.unexpectedNull(
                                "notiDate",
                                "noti_date",
                                reader
                            )
                        }
                    }

                    -1 -> {
                        // Skips the unknown key and then its whole value, including any nested
                        // object or array, so extra fields in the payload are ignored rather than
                        // fatal.
                        skipName()
                        skipValue()
                    }
                }
            }
            // endObject consumes the closing brace and leaves the reader just past this object,
            // ready for whatever the caller reads next.
            endObject()
        }

        // Each Elvis throws missingProperty for an absent key. Arguments are evaluated in the
        // written order, so the first missing one in this list is the one reported: if both "name"
        // and "sid" are absent, the error names "name".
        return TaskResponse(
            created = created ?: throw Util.missingProperty(
                "created", "created", reader
            ),
            description = description ?: throw Util.missingProperty(
                "description", "description", reader
            ),
            isDeleted = isDeleted ?: throw Util.missingProperty(
                "isDeleted", "is_deleted", reader
            ),
            isFavorite = isFavorite ?: throw Util.missingProperty(
                "isFavorite", "is_favorite", reader
            ),
            name = name ?: throw Util.missingProperty("name", "name", reader
            ),
            percent = percent ?: throw Util.missingProperty(
                "percent", "percent", reader
            ),
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader
            ),
            sortIndex = sortIndex ?: throw Util.missingProperty(
                "sortIndex", "sort_index", reader
            ),
            sortFavorite = sortFavorite ?: throw Util.missingProperty(
                "sortFavorite", "sort_favorite", reader
            ),
            stage = stage ?: throw Util.missingProperty("stage", "stage", reader
            ),
            status = status ?: throw Util.missingProperty(
                "status", "status", reader
            ),
            timestamp = timestamp ?: throw Util.missingProperty(
                "timestamp", "timestamp", reader
            ),
            weight = weight ?: throw Util.missingProperty("weight", "weight", reader
            ),
            isNotification = isNotification ?: throw Util.missingProperty(
                "isNotification", "is_notification", reader
            ),
            notiDate = notiDate ?: throw Util.missingProperty(
                "notiDate", "noti_date", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: TaskResponse?) {
        // This adapter does not write null itself. Callers that need nullable output must wrap it
        // with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            // Every field is written on every call, in declared order, and the order the keys
            // arrived in is not kept. The key names mirror the options list, so reading the output
            // back through fromJson gives an equal TaskResponse.
            beginObject()
            name("created")
            longAdapter.toJson(writer, value.created)
            name("description")
            stringAdapter.toJson(writer, value.description)
            name("is_deleted")
            booleanAdapter.toJson(writer, value.isDeleted)
            name("is_favorite")
            booleanAdapter.toJson(writer, value.isFavorite)
            name("name")
            stringAdapter.toJson(writer, value.name)
            name("percent")
            longAdapter.toJson(writer, value.percent)
            name("sid")
            stringAdapter.toJson(writer, value.sid)
            name("sort_index")
            longAdapter.toJson(writer, value.sortIndex)
            name("sort_favorite")
            longAdapter.toJson(writer, value.sortFavorite)
            name("stage")
            stringAdapter.toJson(writer, value.stage)
            name("status")
            longAdapter.toJson(writer, value.status)
            name("timestamp")
            longAdapter.toJson(writer, value.timestamp)
            name("weight")
            longAdapter.toJson(writer, value.weight)
            name("is_notification")
            booleanAdapter.toJson(writer, value.isNotification)
            name("noti_date")
            // noti_date is written last, and endObject then closes the object begun above; the two
            // calls must stay paired.
            longAdapter.toJson(writer, value.notiDate)
            endObject()
        }
    }
}
