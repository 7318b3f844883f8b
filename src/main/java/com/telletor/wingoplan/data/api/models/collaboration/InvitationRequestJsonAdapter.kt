/*
 * Converts InvitationRequest to and from a JSON object with four keys: project_id,
 * recipient_email, role and sid. Reading matches each key against a fixed options table and
 * decodes its value with the shared String or Int adapter. The object is built only after the
 * closing brace, so every key must appear with a non-null value. Writing emits the same four keys
 * in the same order. The options order and the numbered branches in fromJson must stay aligned for
 * reading to work.
 */
package com.telletor.wingoplan.data.api.models.collaboration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitationRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InvitationRequest>() {
    /**
     * A name's position in this list is the index that selectName returns, so reordering the list
     * means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("project_id", "recipient_email", "role",
        "sid")

    /**
     * One String adapter serves all three text fields; projectId is only the label passed when
     * obtaining it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "projectId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "role")

    override fun toString(): String {
        // 39 is the exact length of the result: 21 characters for the prefix, 17 for the class
        // name and 1 for the closing parenthesis.
        val result = StringBuilder(39)
        result.append("GeneratedJsonAdapter(").append("InvitationRequest").append(')')
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): InvitationRequest {
        // Each holder stays null until its key is seen; a repeated key overwrites the earlier
        // value.
        var projectId: String? = null
        var recipientEmail: String? = null
        var role: Int? = null
        var sid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    projectId = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, which is a separate error from an absent
                    // key, checked after the loop.
                    if (projectId == null) {
                        throw Util.unexpectedNull("projectId", "project_id", reader)
                    }
                }
                1 -> {
                    recipientEmail = this.stringAdapter.fromJson(reader)
                    if (recipientEmail == null) {
                        throw Util.unexpectedNull("recipientEmail", "recipient_email", reader)
                    }
                }
                2 -> {
                    role = this.intAdapter.fromJson(reader)
                    if (role == null) {
                        throw Util.unexpectedNull("role", "role", reader)
                    }
                }
                3 -> {
                    sid = this.stringAdapter.fromJson(reader)
                    if (sid == null) {
                        throw Util.unexpectedNull("sid", "sid", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the reader would still be on it when
                    // the loop asks for the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its holder null and raises a missing-property error naming
        // both the property and its JSON key.
        return InvitationRequest(
            projectId = projectId ?: throw Util.missingProperty("projectId", "project_id", reader),
            recipientEmail = recipientEmail ?: throw Util.missingProperty("recipientEmail",
                "recipient_email", reader),
            role = role ?: throw Util.missingProperty("role", "role", reader),
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InvitationRequest?) {
        // Null is refused rather than written as JSON null; callers who need that must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("project_id")
        this.stringAdapter.toJson(writer, value_.projectId)
        writer.name("recipient_email")
        this.stringAdapter.toJson(writer, value_.recipientEmail)
        writer.name("role")
        this.intAdapter.toJson(writer, value_.role)
        writer.name("sid")
        this.stringAdapter.toJson(writer, value_.sid)
        writer.endObject()
    }
}
