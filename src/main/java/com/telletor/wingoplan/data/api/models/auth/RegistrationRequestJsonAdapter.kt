/*
 * Reads and writes RegistrationRequest as a JSON object with five string fields and one integer
 * field, "source". Reading walks the object once and maps each name through a six-entry options
 * table to a nullable local variable. It checks for missing fields only after the object is
 * closed. Writing emits all six fields in declaration order.
 */
package com.telletor.wingoplan.data.api.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION", "RedundantVisibilityModifier")
public class RegistrationRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegistrationRequest>() {
    /**
     * Positions 0 to 5 in this list are the branch numbers used in fromJson, so the list and the
     * when cases must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "email",
        "password1", "password2", "source", "language")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "username")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "source")

    public override fun toString(): String = "GeneratedJsonAdapter(RegistrationRequest)"

    public override fun fromJson(reader: JsonReader): RegistrationRequest {
        var username: String? = null
        var email: String? = null
        var password1: String? = null
        var password2: String? = null
        // A null local marks a field that has not been seen yet, and the nullable Int keeps an
        // absent "source" separate from a valid 0.
        var source: Int? = null
        var language: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null in any field fails here with unexpectedNull, which names
                // the field and the reader path. A duplicate name keeps the last value.
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
						    "username", reader)
                1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
						    "email", reader)
                2 -> password1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password1",
						    "password1", reader)
                3 -> password2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password2",
						    "password2", reader)
                4 -> source = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
						    "source", reader)
                5 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
						    "language", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and the value are both skipped, so the reader moves to the next
                    // name even when the value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields are reported only here. For example, a body with every field except
        // "language" is read to its end before missingProperty throws.
        return RegistrationRequest(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            password1 = password1 ?: throw Util.missingProperty("password1", "password1", reader),
            password2 = password2 ?: throw Util.missingProperty("password2", "password2", reader),
            source = source ?: throw Util.missingProperty("source", "source", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RegistrationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is always written, so the output has the same six names in this order
        // whatever order the input had.
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password1")
        stringAdapter.toJson(writer, value_.password1)
        writer.name("password2")
        stringAdapter.toJson(writer, value_.password2)
        writer.name("source")
        intAdapter.toJson(writer, value_.source)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
