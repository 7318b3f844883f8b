/*
 * Wraps API calls and related network helpers. callApi turns a Retrofit Response into a Kotlin
 * Result and pulls a "detail" message from JSON error bodies with Moshi. safeApiCall runs a call
 * on a given dispatcher and sorts thrown exceptions into ResultWrapper cases. The rest checks for
 * an internet-capable active network and maps server error codes to localized strings.
 */
package com.telletor.wingoplan.data.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.api.models.ErrorDetailObject
import com.telletor.wingoplan.data.api.models.ErrorResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/**
 * A 2xx response yields its body. Any other status yields a failure carrying the decoded detail or
 * the default message. Anything thrown, except cancellation, becomes a failure.
 */
suspend fun <T> callApi(defaultErrorMessage: String, execute: suspend () -> Response<T>): Result<T> {
    return try {
        val response: Response<T> = execute()

        val body: T? = response.body()
        val errorBody: ResponseBody? = response.errorBody()

        if (response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            Result.success(body as T)
        } else {
            // The error body can be read only once, so it is read here and used only through this
            // string.
            val errorBodyString: String? = errorBody?.string()

            // With no error body, the default message is parsed as JSON. A plain-text default such
            // as "Server error" fails to parse and comes back unchanged.
            val error = decodeError(errorBodyString ?: defaultErrorMessage, defaultErrorMessage)
            Result.failure(Exception(error))
        }
    } catch (e: CancellationException) {
        // Rethrown so the catch-all below does not swallow coroutine cancellation.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

/**
 * Builds a fresh Moshi instance on each call. For example, {"detail":"Name taken"} gives "Name
 * taken", while malformed JSON or the literal null gives the default.
 */
private fun decodeError(body: String, defaultMessage: String): String {
    val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    val adapter = moshi.adapter(ErrorDetailObject::class.java)
    return try {
        adapter.fromJson(body)?.detail ?: defaultMessage
    } catch (ex: Exception) {
        // fail gracefully: swallow & fall through to default message
        defaultMessage
    }
}


/**
 * Runs an API call on the given dispatcher and wraps its outcome in a [ResultWrapper].
 */
suspend fun <T : Any> safeApiCall(dispatcher: CoroutineDispatcher, apiCall: suspend () -> T): ResultWrapper<T> {
    // Exceptions are caught inside withContext, so callers always receive a wrapper instead of an
    // exception.
    return withContext(dispatcher) {
        try {
            ResultWrapper.Success(apiCall.invoke())
        } catch (throwable: Throwable) {
            Log.d("_token_routine_", "+ service call error +")
            // A connection-level IOException becomes NetworkError. An HttpException keeps its
            // status code and parsed body. Any other throwable becomes GenericError with both
            // fields null.
            when (throwable) {
                is IOException -> ResultWrapper.NetworkError
                is HttpException -> {
                    ResultWrapper.GenericError(throwable.code(), convertErrorBody(throwable))
                }
                else -> {
                    ResultWrapper.GenericError()
                }
            } as ResultWrapper<T>
        }
    }
}

private fun convertErrorBody(throwable: HttpException): ErrorResponse? {
    return try {
        // A missing response or body becomes an empty string, which Moshi cannot parse, so the
        // result is null.
        val jbres = throwable.response()?.errorBody()?.string() ?: ""
        val converter: JsonAdapter<ErrorResponse> = Moshi.Builder().build().adapter(ErrorResponse::class.java)
        // rowValue keeps the raw error text alongside the parsed fields.
        converter.fromJson(jbres)?.apply { rowValue = jbres }
    } catch (exception: Exception) {
        null
    }
}


fun isNetworkConnected(activity: FragmentActivity): Boolean {
    // Getting the connectivity manager.
    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    //Getting the network capabilities.
    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

    // Returning true if network has internet and false if not.
    return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * Returns true only when an active network exists and reports the internet capability.
 */
fun isNetworkConnected(context: Context?): Boolean {
    if (context == null) return false

    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}


/**
 * Codes that are null or not listed fall back to the generic unknown-error string. The "self" and
 * "already invited" codes share one message.
 */
fun localizedMessageByCode(context: Context, code: String?): String {
    if (code == null) return context.getString(R.string.error_unknown)
    if (code == "app_error_invitation_permission") return context.getString(R.string.project_collaboration_error_invite_permision)
    if (code == "app_error_invitation_limit") return context.getString(R.string.project_collaboration_error_invite_limit)
    if (code == "app_error_invitation_self") return context.getString(R.string.project_collaboration_error_member_already_exist)
    if (code == "app_error_invitation_already_invited") return context.getString(R.string.project_collaboration_error_member_already_exist)
    if (code == "app_error_invitation_resend_time") {
        // The resend wait is fixed at one hour and is inserted into the template as " 1 " followed
        // by the hours label.
        val resendHours = " 1 ${context.getString(R.string.projects_deadlinesCell_chartTopHoursText)}"
        return String.format(context.getString(R.string.project_collaboration_error_resend_limit), resendHours)
    }
    return context.getString(R.string.error_unknown)
}
