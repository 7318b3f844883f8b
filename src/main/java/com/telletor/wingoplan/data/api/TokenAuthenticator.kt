/*
 * Recovers from 401 responses on the main client built in WingoService by returning a copy of the
 * failed request with a fresh access token, or null so that the 401 reaches the caller. A new
 * token is sought first with the stored refresh token. If that call itself answers 401 and a login
 * and password are stored, it logs in again instead. Both calls use
 * WingoService.refreshRetrofitClient, which has no authenticator, so they cannot re-enter this
 * class. New tokens are written into AppInstance.accountManager, where TokenInterceptor reads them
 * for later requests.
 */
package com.telletor.wingoplan.data.api

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.auth.LoginRequest
import com.telletor.wingoplan.data.api.models.auth.RefreshRequest
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.HttpException

class TokenAuthenticator: Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Requests sent without a bearer token (matched in any case, e.g. "Bearer" or "bearer")
        // are not retried; returning null gives the 401 to the caller.
        if(hasBearerAuthorizationToken(response).not()){
            return null
        }

        // A first 401 has no retry header, so count is 0 and 1 is passed on; the retried request
        // carries "1", so a second 401 passes 2 and is refused.
        val count = retryCount(response)
        return reAuthenticateRequestUsingRefreshToken(response.request, count + 1)
    }

    private fun retryCount(response: Response?): Int{
        // A missing header counts as 0; a non-numeric value makes toInt throw.
        return response?.request?.header("xWingoRetryCount")?.toInt() ?: 0
    }

    private fun hasBearerAuthorizationToken(response: Response?): Boolean{
        val authorization = response?.request?.header("Authorization")
        return authorization?.startsWith("bearer", true) ?: false
    }

    @Synchronized private fun reAuthenticateRequestUsingRefreshToken(staleRequest: Request?, count: Int): Request?{
        if(count > 1){
            // один ретрай запроса для возобновления сессии
            return null
        }
        try {
            // выполняем РЕФРЕШ сессии

            val refreshResponse = runBlocking {
                val api = WingoService.refreshRetrofitClient().create(WingoServiceApi::class.java)
                api.refresh(RefreshRequest(
                    refresh = AppInstance.accountManager.refreshToken.toString()
                ))
            }

            // Both tokens are replaced before the rewrite, so the retry and later intercepted
            // requests use the new access token.
            AppInstance.accountManager.accessToken = refreshResponse.access
            AppInstance.accountManager.refreshToken = refreshResponse.refresh

            Log.d("_token_routine_", "- refresh token success")

            return rewriteRequest(staleRequest = staleRequest,
                retryCount = count,
                authToken = AppInstance.accountManager.accessToken)

        }
        catch (retrofitHttpException: HttpException){
            // попытка перелогина
            if(retrofitHttpException.code() == 401 &&
                AppInstance.accountManager.password.isNotEmpty() &&
                AppInstance.accountManager.login.isNotEmpty()
            ){
                // попытка перелогинится
                try {
                    // Reached only after a 401 on refresh with both credentials non-empty; any
                    // failure here, including another HttpException, falls into the catch below.
                    val loginResponse = runBlocking {
                        val api = WingoService.refreshRetrofitClient().create(WingoServiceApi::class.java)
                        api.login(
                            LoginRequest(
                                username = AppInstance.accountManager.login,
                                password = AppInstance.accountManager.password
                            )
                        )
                    }

                    AppInstance.accountManager.accessToken = loginResponse.access
                    AppInstance.accountManager.refreshToken = loginResponse.refresh

                    Log.d("_token_routine_", "-- relogin success")

                    return rewriteRequest(staleRequest = staleRequest,
                        retryCount = count,
                        authToken = AppInstance.accountManager.accessToken)

                }
                catch (e: Exception){
                    // немогу авторизоваться
                    try {
                        // Crashlytics failures are swallowed so the authenticator still returns
                        // null.
                        Firebase.crashlytics.recordException(e)
                        Firebase.crashlytics.log("l:"+AppInstance.accountManager.login)
                    } catch (e2: Exception){}

                    return null
                }
            }
            // Any other HTTP status from the refresh gives up without a re-login.
            return null
        }
        catch (e: Exception){
            return null
        }
    }

    /**
     * header() replaces existing values, so the stale token and count are overwritten; a null
     * staleRequest yields null.
     */
    private fun rewriteRequest(staleRequest: Request?, retryCount: Int, authToken: String?): Request?{
        return staleRequest?.newBuilder()
            ?.header("Authorization", "Bearer ${authToken}")
            ?.header("xWingoRetryCount", retryCount.toString())
            ?.build()
    }
}
