/*
 * Models a validation error body keyed by field, where each field carries a list of messages.
 * Every field defaults to empty, so absent keys read as no errors. Equality and hashing are
 * overridden because arrays in a data class otherwise compare by reference.
 */
package com.telletor.wingoplan.data.api.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    var rowValue: String = "",
    val username: Array<String> = emptyArray(),
    var password :Array<String> = emptyArray(),
    val email: Array<String> = emptyArray(),
    val password1: Array<String> = emptyArray(),
    val password2: Array<String> = emptyArray(),
    val non_field_errors: Array<String> = emptyArray()
    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ErrorResponse

        // contentEquals compares elements, so two responses parsed from identical JSON are equal.
        if (!username.contentEquals(other.username)) return false
        if (!password.contentEquals(other.password)) return false
        if (!email.contentEquals(other.email)) return false
        if (!password1.contentEquals(other.password1)) return false
        if (!password2.contentEquals(other.password2)) return false
        if (!non_field_errors.contentEquals(other.non_field_errors)) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the content hashes with the multiply-by-31 pattern, so equal contents give
        // equal hashes.
        var result = username.contentHashCode()
        result = 31 * result + password.contentHashCode()
        result = 31 * result + email.contentHashCode()
        result = 31 * result + password1.contentHashCode()
        result = 31 * result + password2.contentHashCode()
        result = 31 * result + non_field_errors.contentHashCode()
        return result
    }
}
