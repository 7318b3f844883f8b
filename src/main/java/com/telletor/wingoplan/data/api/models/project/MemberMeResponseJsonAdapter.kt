/*
 * Converts MemberMeResponse to and from JSON with Moshi; role may be left out and then takes the
 * data class default. fromJson reads the five keys into locals and uses mask0 to record whether
 * role was read. If role was read, it calls the normal constructor. If not, it finds the Kotlin
 * synthetic defaults constructor by reflection, caches it in constructorRef and passes the mask so
 * the constructor fills in role's default. toJson always writes all five keys.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MemberMeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MemberMeResponse>() {
    /**
     * Volatile makes a constructor found on one thread visible to the others. Two threads can
     * still look it up at the same time, and each stores its own result.
     */
    @Volatile
    private var constructorRef: Constructor<MemberMeResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("sid", "email", "role",
            "progress_index", "timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "sid")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
         "role")


    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
         "progressIndex")


    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MemberMeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MemberMeResponse {
        var sid: String? = null
        var email: String? = null
        var role: Int? = 0
        var progressIndex: Long? = null
        var timestamp: Long? = null
        // -1 has every bit set, which means every defaultable parameter still uses its default.
        // Only bit 2, matching role's place as the third parameter, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sid = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sid", "sid", reader)
                }
                1 -> {
                    email = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("email", "email", reader)
                }
                2 -> {
                    role = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("role", "role", reader)
                    // 0xfffffffb is -1 with bit 2 (value 4) cleared, which marks role as supplied
                    // so its default is not applied.
                    mask0 = 0xfffffffb.toInt()
                }
                3 -> {
                    progressIndex = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("progressIndex", "progress_index",
                            reader)
                }
                4 -> {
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
        // Example: {"sid":"a","email":"b","role":2,"progress_index":1,"timestamp":5} leaves mask0
        // at 0xfffffffb and takes this branch. The same object without role keeps mask0 at -1 and
        // goes to the reflective branch.
        if (mask0 == 0xfffffffb.toInt()) {
            // Call fastest constructor
            if (sid == null) throw Util.missingProperty("sid", "sid", reader)
            if (email == null) throw Util.missingProperty("email", "email", reader)
            if (progressIndex == null) throw Util.missingProperty("progressIndex",
                    "progress_index", reader)
            if (timestamp == null) throw Util.missingProperty("timestamp", "timestamp",
                    reader)

            return MemberMeResponse(
                    sid = sid!!,
                    email = email!!,
                    role = role!!,
                    progressIndex = progressIndex!!,
                    timestamp = timestamp!!,
            )
        } else {
            // Reflective access
            @Suppress("DEPRECATION") val constructorRef = this.constructorRef ?:
                    MemberMeResponse::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
		    ).also { this.constructorRef = it }
            if (sid == null) throw Util.missingProperty("sid", "sid", reader)
            if (email == null) throw Util.missingProperty("email", "email", reader)
            if (progressIndex == null) throw Util.missingProperty("progressIndex",
                "progress_index", reader)
            if (timestamp == null) throw Util.missingProperty("timestamp", "timestamp",
                reader)

            // role is passed as the local 0, but its mask bit is set, so the constructor uses the
            // class default instead. The marker argument is always null.
            return constructorRef.newInstance(
                    sid, /* sid */
					email, /* email */
					role, /* role */
					progressIndex, /* progressIndex */
					timestamp, /* timestamp */
					mask0, /* mask0 */
					null, /* DefaultConstructorMarker */

			)
        }
    }


    /**
     * role is written even when it equals its default, so the output always has five keys.
     */
    override fun toJson(writer: JsonWriter, value_: MemberMeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sid")
        stringAdapter.toJson(writer, value_.sid)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("role")
        intAdapter.toJson(writer, value_.role)
        writer.name("progress_index")
        longAdapter.toJson(writer, value_.progressIndex)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
