/*
 * Reads an authorization kind from an OkHttp request tag, defaulting to ACCESS_TOKEN when
 * untagged.
 */
package com.telletor.wingoplan.data.api

import okhttp3.Request

enum class AuthorizationType {
    ACCESS_TOKEN,
    NONE;

    companion object {

        fun fromRequest(request: Request): AuthorizationType {
            return request.tag(AuthorizationType::class.java) ?: ACCESS_TOKEN
        }

    }

}
