/*
 * Converts ProjectMemberResponse to and from a JSON object with Moshi. fromJson reads keys in any
 * order into nullable locals and skips unknown keys. It builds the object after the closing brace,
 * and only when all four fields arrived. toJson writes the four keys in a fixed order.
 */
package com.telletor.wingoplan.data.api.models.collaboration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProjectMemberResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectMemberResponse>() {
    /**
     * selectName returns a position in this list, so its order must match the 0 to 3 branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "role", "sid", "timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "role")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    /**
     * An explicit JSON null fails at once through unexpectedNull, while a key never sent fails
     * after endObject through missingProperty. If a key repeats, its last value wins.
     */
    override fun fromJson(reader: JsonReader): ProjectMemberResponse {
        var email: String? = null
        var role: Int? = null
        var sid: String? = null
        var timestamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> role = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                2 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
                3 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped to keep the reader in step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"email":"a","role":2,"sid":"s"} gets here with timestamp still null and throws
        // missingProperty for timestamp.
        return ProjectMemberResponse(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            role = role ?: throw Util.missingProperty("role", "role", reader),
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProjectMemberResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email"); stringAdapter.toJson(writer, value_.email)
        writer.name("role"); intAdapter.toJson(writer, value_.role)
        writer.name("sid"); stringAdapter.toJson(writer, value_.sid)
        writer.name("timestamp"); longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProjectMemberResponse)"
}
