/*
 * Turns an ErrorResponse into a map from field name to messages and drops fields that have no
 * messages.
 */
package com.telletor.wingoplan.data.api.models

class ErrorResponseConverter(val errorResponse: ErrorResponse) {
    fun toMap(): Map<String, Array<String>> {
        val initialMap: Map<String, Array<String>> = mapOf(
            "username" to errorResponse.username,
            "password" to errorResponse.password,
            "email" to errorResponse.email,
            "password1" to errorResponse.password1,
            "password2" to errorResponse.password2,
            "non_field_errors" to errorResponse.non_field_errors
        )
        // For example, with only email set the result is a single "email" entry; with every array
        // empty the map is empty.
        return initialMap.filterValues { it.isNotEmpty() }
    }
}
