/*
 * Collects sync error messages, with add synchronized on the instance, and save writes them
 * newline-joined to the account manager's syncErrorLog.
 */
package com.telletor.wingoplan.data.sync

import com.telletor.wingoplan.application.AppInstance
import retrofit2.HttpException

class SyncLog {
    val errors = arrayListOf<String>()

    @Synchronized fun add(message: String, ex: Exception) {
        if (ex is HttpException) {
            val errorResponse = ex.response()?.errorBody()?.string()
            errors.add("$message. Reason: ${ex.message}. Details: $errorResponse")
        } else {
            errors.add("$message. Reason: ${ex.message}")
        }
    }

    fun save() {
        // Only the first 2000 characters are kept, so later errors can be cut off.
        AppInstance.accountManager.syncErrorLog = errors.joinToString("\n").take(2000)
    }
}
