package com.telletor.wingoplan.data.api

import com.telletor.wingoplan.data.api.models.ErrorResponse

/**
 * Outcome of an API call: a value, an HTTP or generic error, or a network error.
 */
sealed class ResultWrapper<out T : Any> {
    data class Success<out T : Any>(val value: T) : ResultWrapper<T>()
    /**
     * Both fields are null when the failure did not come from an HTTP error.
     */
    data class GenericError(val code: Int? = null, val error: ErrorResponse? = null) : ResultWrapper<Nothing>()
    /**
     * Used for IOException failures, with no code or body.
     */
    object NetworkError : ResultWrapper<Nothing>()
}
