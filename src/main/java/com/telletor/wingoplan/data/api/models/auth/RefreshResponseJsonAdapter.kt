/*
 * Reads and writes a JSON object with the string fields "access" and "refresh" as a
 * RefreshResponse. Reading matches each name against a prebuilt options table and passes both
 * values through one shared String adapter. It builds the object only after the closing brace, so
 * both fields must appear. Writing emits both fields in a fixed order.
 */
package com.telletor.wingoplan.data.api.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION", "RedundantVisibilityModifier")
public class RefreshResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RefreshResponse>() {
    /**
     * The list position is what selectName returns: 0 for "access", 1 for "refresh", and -1 for
     * any other name, so any reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access", "refresh")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "access")

    public override fun toString(): String = "GeneratedJsonAdapter(RefreshResponse)"

    public override fun fromJson(reader: JsonReader): RefreshResponse {
        var access: String? = null
        var refresh: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null in either field throws at once instead of being stored, and a
                // repeated name overwrites the earlier value.
                0 -> access = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access",
						    "access", reader)
                1 -> refresh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh",
						    "refresh", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the object is caught only here, after endObject, and is reported as
        // a missing property.
        return RefreshResponse(
            access = access ?: throw Util.missingProperty("access", "access", reader),
            refresh = refresh ?: throw Util.missingProperty("refresh", "refresh", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RefreshResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access")
        stringAdapter.toJson(writer, value_.access)
        writer.name("refresh")
        stringAdapter.toJson(writer, value_.refresh)
        writer.endObject()
    }
}
