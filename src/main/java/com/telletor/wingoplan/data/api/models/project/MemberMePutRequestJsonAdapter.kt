/*
 * Reads and writes MemberMePutRequest as a JSON object with two Long keys through Moshi. fromJson
 * puts each recognised key into a nullable local and skips any other key together with its value.
 * It builds the request only after the object closes with both keys present. toJson writes both
 * keys back in the same order. One Long adapter, taken from the Moshi instance at construction,
 * handles both fields.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MemberMePutRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MemberMePutRequest>() {
    /**
     * Indexes 0 and 1 here are the case labels in fromJson, so reordering the names without the
     * branches would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("progress_index", "timestamp")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
         "progressIndex")


    /**
     * 21 prefix characters, 18 for the type name and 1 closing parenthesis give exactly 40.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MemberMePutRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): MemberMePutRequest {
        var progressIndex: Long? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null value throws here, so only an absent key reaches the
                    // missingProperty checks below.
                    progressIndex = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("progressIndex", "progress_index",
                            reader)
                }
                1 -> {
                    timestamp = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, so these checks fail only when a key never
        // appeared.
        if (progressIndex == null) throw Util.missingProperty("progressIndex",
            "progress_index", reader)
        if (timestamp == null) throw Util.missingProperty("timestamp", "timestamp",
            reader)

        return MemberMePutRequest(
                progressIndex = progressIndex,
                timestamp = timestamp,
		)

    }


    override fun toJson(writer: JsonWriter, value_: MemberMePutRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("progress_index")
        longAdapter.toJson(writer, value_.progressIndex)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
