/*
 * Converts FavoriteRequestPut to and from JSON with Moshi, mapping snake_case keys such as
 * sort_index to camelCase properties. fromJson reads each known key into a nullable local and
 * builds the object only after the whole JSON object is consumed, while toJson writes the same
 * four keys in a fixed order. The key table and the Int and Long adapters are built once and
 * shared by every call.
 */
package com.telletor.wingoplan.data.api.models.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteRequestPutJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteRequestPut>() {
    /**
     * The position of each key sets the index that selectName returns, so the when branches in
     * fromJson must stay in step with this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sort_index", "status", 
        "timestamp", "created")
    /**
     * This adapter serves both Int fields, and the Long adapter below serves both Long fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sortIndex")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    override fun toString(): String = "GeneratedJsonAdapter(FavoriteRequestPut)"

    override fun fromJson(reader: JsonReader): FavoriteRequestPut {
        var sortIndex: Int? = null
        var status: Int? = null
        var timestamp: Long? = null
        var created: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped along with its value, and a repeated key
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> sortIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortIndex",
                        "sort_index", reader)
                1 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                2 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
                3 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                        "created", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked here rather than per key, so
        // {"sort_index":2,"status":1,"timestamp":5} is read in full and then fails on the missing
        // created.
        return FavoriteRequestPut(
            sortIndex = sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            created = created ?: throw Util.missingProperty("created", "created", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteRequestPut?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
