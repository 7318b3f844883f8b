/*
 * Reads and writes ErrorResponse JSON through Moshi, using a String adapter for rowValue and a
 * String-array adapter for the six message fields. fromJson stores each known key in a nullable
 * local and clears a bit in mask0 to record that it was seen. It then picks a constructor: the
 * plain one when all keys arrived, otherwise a reflective one that fills missing fields with their
 * declared defaults. toJson writes all seven fields in a fixed order.
 */
package com.telletor.wingoplan.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorResponse>() {
  /**
   * Option indices 0 through 6 follow this order and must match the when branches and mask bits in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rowValue", "username", "password",
      "email", "password1", "password2", "non_field_errors")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rowValue")

  private val arrayOfStringAdapter: JsonAdapter<Array<String>> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "username")

  /**
   * Cached after the first lookup and volatile so other threads see the stored reference; a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorResponse>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ErrorResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ErrorResponse {
    var rowValue: String? = null
    var username: Array<String>? = null
    var password: Array<String>? = null
    var email: Array<String>? = null
    var password1: Array<String>? = null
    var password2: Array<String>? = null
    var non_field_errors: Array<String>? = null
    // All bits start set; bit n is cleared when option n is read, so set bits mark parameters that
    // still need defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rowValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rowValue",
              "rowValue", reader)
          // Clears bit 0 for rowValue; the later branches clear bits 1 to 6 in option order.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          username = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          password = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
              "password", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          email = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          password1 = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password1",
              "password1", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          password2 = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password2",
              "password2", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          non_field_errors = arrayOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("non_field_errors", "non_field_errors", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside the seven options are discarded and leave mask0 unchanged.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 to 6 are all clear, meaning all seven keys appeared, so every !!
    // below is non-null.
    return if (mask0 == 0xffffff80.toInt()) {
      ErrorResponse(
        rowValue = rowValue!!,
        username = username!!,
        password = password!!,
        email = email!!,
        password1 = password1!!,
        password2 = password2!!,
        non_field_errors = non_field_errors!!
      )
    } else {
      // Example: if only username and email are present, bits 1 and 3 are cleared, giving
      // 0xfffffff5. That mask is passed second to last, so the constructor substitutes defaults
      // for the five missing fields, and the trailing null fills the marker parameter.
      val localConstructor: Constructor<ErrorResponse> = this.constructorRef ?:
          ErrorResponse::class.java.getDeclaredConstructor(String::class.java,
          Array<String>::class.java, Array<String>::class.java, Array<String>::class.java,
          Array<String>::class.java, Array<String>::class.java, Array<String>::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          rowValue,
          username,
          password,
          email,
          password1,
          password2,
          non_field_errors,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in options order and all seven always appear, so the output reads back
    // through fromJson with every bit cleared and uses the plain constructor.
    writer.name("rowValue")
    stringAdapter.toJson(writer, value_.rowValue)
    writer.name("username")
    arrayOfStringAdapter.toJson(writer, value_.username)
    writer.name("password")
    arrayOfStringAdapter.toJson(writer, value_.password)
    writer.name("email")
    arrayOfStringAdapter.toJson(writer, value_.email)
    writer.name("password1")
    arrayOfStringAdapter.toJson(writer, value_.password1)
    writer.name("password2")
    arrayOfStringAdapter.toJson(writer, value_.password2)
    writer.name("non_field_errors")
    arrayOfStringAdapter.toJson(writer, value_.non_field_errors)
    writer.endObject()
  }
}
