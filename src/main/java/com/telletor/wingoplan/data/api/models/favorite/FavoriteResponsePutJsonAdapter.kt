/*
 * Converts FavoriteResponsePut to and from a JSON object with four numeric keys using Moshi.
 * fromJson reads the object's keys and matches each one against a fixed name table. It decodes
 * each value with a shared Int or Long adapter, and it builds the value only after the object
 * closes and all four keys were seen. toJson writes the same four keys in table order. The
 * adapters come from the Moshi passed to the constructor and are reused on every call.
 */
package com.telletor.wingoplan.data.api.models.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteResponsePutJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteResponsePut>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sort_index", "status",
            "timestamp", "created")

    /**
     * One Int adapter serves both sort_index and status, and the Long adapter below serves both
     * timestamp and created.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
         "sortIndex")


    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
         "timestamp")


    /**
     * The capacity of 41 is the exact length: 21 characters for the prefix, 19 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FavoriteResponsePut").append(')')
    }

    override fun fromJson(reader: JsonReader): FavoriteResponsePut {
        var sortIndex: Int? = null
        var status: Int? = null
        var timestamp: Long? = null
        var created: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that repeats in the input overwrites the earlier value. An explicit JSON null
            // for a known key throws at once and does not reach the missing-key checks below.
            when (reader.selectName(options)) {
                0 -> {
                    sortIndex = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sortIndex", "sort_index",
                            reader)
                }
                1 -> {
                    status = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "status", reader)
                }
                2 -> {
                    timestamp = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                }
                3 -> {
                    created = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("created", "created", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so a key counts as missing only if it is absent
        // from the whole object. The first absent key in this order is the one reported.
        if (sortIndex == null) throw Util.missingProperty("sortIndex", "sort_index",
            reader)
        if (status == null) throw Util.missingProperty("status", "status", reader)
        if (timestamp == null) throw Util.missingProperty("timestamp", "timestamp",
            reader)
        if (created == null) throw Util.missingProperty("created", "created", reader)

        return FavoriteResponsePut(
                sortIndex = sortIndex,
                status = status,
                timestamp = timestamp,
                created = created
		)

    }


    override fun toJson(writer: JsonWriter, value_: FavoriteResponsePut?) {
        // A null value is refused here, so callers that need to write null must wrap the adapter
        // with nullSafe.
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
