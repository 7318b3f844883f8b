/*
 * Adds headers to every request on the main client before it is sent: a language tag and a user
 * agent always, plus a bearer Authorization header when AuthorizationType.fromRequest reports
 * ACCESS_TOKEN. The token is read from AppInstance.accountManager on each call, so tokens stored
 * by TokenAuthenticator apply from the next request on.
 */
package com.telletor.wingoplan.data.api

import com.telletor.wingoplan.application.AppInstance
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Locale

class TokenInterceptor: okhttp3.Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val request = signedRequest(originalRequest)

        val response = chain.proceed(request)
        return response
    }

    private fun signedRequest(original: Request): Request {
        val header = AuthorizationType.fromRequest(original)
        return when(header){
            // header() replaces any same-named header on the original; with an English default
            // locale, Accept-language becomes "en".
            AuthorizationType.ACCESS_TOKEN -> {
                // передаем токен доступа
                original.newBuilder()
                    .header("Authorization", "Bearer ${AppInstance.accountManager.accessToken}")
                    .header("Accept-language", Locale.getDefault().language)
                    .header("User-agent", getUserAgentString())
                    .build()
            }
            AuthorizationType.NONE -> {
                // передаем авторизацию нет
                original.newBuilder()
                    .header("Accept-language", Locale.getDefault().language)
                    .header("User-agent", getUserAgentString())
                    .build()
            }
        }
    }

    private fun getUserAgentString(): String{
        return "WinGo/1 "+System.getProperty("http.agent")
    }
}
