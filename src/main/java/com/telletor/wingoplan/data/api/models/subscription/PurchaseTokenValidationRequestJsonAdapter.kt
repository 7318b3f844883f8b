/*
 * Converts PurchaseTokenValidationRequest to and from a JSON object with the keys product_id and
 * purchase_token. Reading walks the object once and matches each key against a fixed option list.
 * It keeps the last value seen for each key and skips unknown keys, and both properties must be
 * present afterwards. Writing emits both keys in a fixed order through one shared String adapter.
 * A JSON null or a null value is rejected in both directions.
 */
package com.telletor.wingoplan.data.api.models.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchaseTokenValidationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PurchaseTokenValidationRequest>() {
  public override fun toString(): String =
      buildString(52) {
    append("GeneratedJsonAdapter(").append("PurchaseTokenValidationRequest")
    append(')')
  }

  /**
   * The option order sets the indices matched in fromJson, so 0 is product_id and 1 is
   * purchase_token.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "product_id",
      "purchase_token",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  public override fun fromJson(reader: JsonReader): PurchaseTokenValidationRequest {
    var productId: String? = null
    var purchaseToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        1 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken", "purchase_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its local null, which raises a missing-property error
    // here rather than producing an empty string.
    return PurchaseTokenValidationRequest(
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
        "purchase_token", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PurchaseTokenValidationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("purchase_token")
    stringAdapter.toJson(writer, value_.purchaseToken)
    writer.endObject()
  }
}
