/*
 * Converts InvitationResponse to and from a JSON object with eight required keys. fromJson walks
 * the object once, using the options table to turn each key into an index. It decodes that key's
 * value with the String, Int or Long adapter for the property and keeps it in a nullable holder.
 * After the closing brace it builds the object, throwing if any holder is still empty. Unknown
 * keys are skipped, so extra fields in the body do not break reading. toJson writes all eight keys
 * in the same fixed order and refuses a null value.
 */
package com.telletor.wingoplan.data.api.models.collaboration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InvitationResponse>() {
    /**
     * The index of each name here is its branch number in fromJson: sid is 0 and created is 7, so
     * the list and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sid", "inviting_email",
        "project_id", "project_name", "recipient_email", "role", "status", "created")

    /**
     * Shared by the five String properties; sid is only the label passed when obtaining it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sid")

    /**
     * Reads both role and status; a JSON number with a fraction, or one outside the Int range,
     * makes this adapter throw rather than truncate.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "role")

    /**
     * created is held as a Long, so a value past the Int range, such as 3000000000, still decodes.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "created")

    override fun toString(): String {
        // 40 is the exact length of the result: 21 characters for the prefix, 18 for the class
        // name and 1 for the closing parenthesis.
        val result = StringBuilder(40)
        result.append("GeneratedJsonAdapter(").append("InvitationResponse").append(')')
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): InvitationResponse {
        // Each holder starts null so the construction below can tell which keys never arrived; a
        // key seen twice keeps its last value.
        var sid: String? = null
        var invitingEmail: String? = null
        var projectId: String? = null
        var projectName: String? = null
        var recipientEmail: String? = null
        var role: Int? = null
        var status: Int? = null
        var created: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for any name not in the
            // list.
            when (reader.selectName(this.options)) {
                0 -> {
                    sid = this.stringAdapter.fromJson(reader)
                    // A present key holding JSON null fails here at once with an unexpected-null
                    // error, apart from the missing-key check after the loop.
                    if (sid == null) {
                        throw Util.unexpectedNull("sid", "sid", reader)
                    }
                }
                1 -> {
                    invitingEmail = this.stringAdapter.fromJson(reader)
                    if (invitingEmail == null) {
                        throw Util.unexpectedNull("invitingEmail", "inviting_email", reader)
                    }
                }
                2 -> {
                    projectId = this.stringAdapter.fromJson(reader)
                    if (projectId == null) {
                        throw Util.unexpectedNull("projectId", "project_id", reader)
                    }
                }
                3 -> {
                    projectName = this.stringAdapter.fromJson(reader)
                    if (projectName == null) {
                        throw Util.unexpectedNull("projectName", "project_name", reader)
                    }
                }
                4 -> {
                    recipientEmail = this.stringAdapter.fromJson(reader)
                    if (recipientEmail == null) {
                        throw Util.unexpectedNull("recipientEmail", "recipient_email", reader)
                    }
                }
                5 -> {
                    role = this.intAdapter.fromJson(reader)
                    if (role == null) {
                        throw Util.unexpectedNull("role", "role", reader)
                    }
                }
                6 -> {
                    // status gets the same null check as role; its numeric codes are not
                    // range-checked or interpreted here.
                    status = this.intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                7 -> {
                    created = this.longAdapter.fromJson(reader)
                    if (created == null) {
                        throw Util.unexpectedNull("created", "created", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread, so the next hasNext or
                    // selectName call would land on it.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; only after this is the object known to be complete.
        reader.endObject()
        // A holder still null means its key was absent; for example, a body without created fails
        // with a missing-property error naming created and its JSON key.
        return InvitationResponse(
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
            invitingEmail = invitingEmail ?: throw Util.missingProperty("invitingEmail",
                "inviting_email", reader),
            projectId = projectId ?: throw Util.missingProperty("projectId", "project_id", reader),
            projectName = projectName ?: throw Util.missingProperty("projectName", "project_name",
                reader),
            recipientEmail = recipientEmail ?: throw Util.missingProperty("recipientEmail",
                "recipient_email", reader),
            role = role ?: throw Util.missingProperty("role", "role", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            created = created ?: throw Util.missingProperty("created", "created", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InvitationResponse?) {
        // Null input throws instead of being written as JSON null; wrap the adapter with
        // nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order that matches the options list, so equal values always
        // produce the same output.
        writer.beginObject()
        writer.name("sid")
        this.stringAdapter.toJson(writer, value_.sid)
        writer.name("inviting_email")
        this.stringAdapter.toJson(writer, value_.invitingEmail)
        writer.name("project_id")
        this.stringAdapter.toJson(writer, value_.projectId)
        writer.name("project_name")
        this.stringAdapter.toJson(writer, value_.projectName)
        writer.name("recipient_email")
        this.stringAdapter.toJson(writer, value_.recipientEmail)
        writer.name("role")
        this.intAdapter.toJson(writer, value_.role)
        writer.name("status")
        this.intAdapter.toJson(writer, value_.status)
        writer.name("created")
        this.longAdapter.toJson(writer, value_.created)
        writer.endObject()
    }
}
