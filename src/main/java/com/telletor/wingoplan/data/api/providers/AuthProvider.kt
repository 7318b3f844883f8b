/*
 * Passes each account request to the service held by AppInstance, wrapping the call in safeApiCall
 * on Dispatchers.IO so the caller gets a ResultWrapper. The class keeps no state, and wingoService
 * is looked up inside the lambda on every call.
 */
package com.telletor.wingoplan.data.api.providers

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.ResultWrapper
import com.telletor.wingoplan.data.api.models.auth.EmailVerificationRequest
import com.telletor.wingoplan.data.api.models.auth.LoginRequest
import com.telletor.wingoplan.data.api.models.auth.LoginResponse
import com.telletor.wingoplan.data.api.models.auth.PasswordResetRequest
import com.telletor.wingoplan.data.api.models.auth.RegistrationRequest
import com.telletor.wingoplan.data.api.safeApiCall
import kotlinx.coroutines.Dispatchers

/**
 * Account calls for the login, registration and password reset screens. Each runs on the IO
 * dispatcher and never throws: failures come back as NetworkError or GenericError.
 */
class AuthProvider {

    /**
     * The only call with a typed result: a LoginResponse on success, where the other three carry
     * Unit.
     */
    suspend fun login(loginRequest: LoginRequest): ResultWrapper<LoginResponse> {
        return safeApiCall(Dispatchers.IO) { AppInstance.wingoService.login(loginRequest) }
    }

    suspend fun registration(registrationRequest: RegistrationRequest): ResultWrapper<Unit> {
        return safeApiCall(Dispatchers.IO) { AppInstance.wingoService.registration(registrationRequest) }
    }

    /**
     * Same pattern as registration; the request holds only an email.
     */
    suspend fun passwordReset(passwordResetRequest: PasswordResetRequest): ResultWrapper<Unit> {
        return safeApiCall(Dispatchers.IO) { AppInstance.wingoService.passwordReset(passwordResetRequest) }
    }

    /**
     * Same pattern again, with only the email sent.
     */
    suspend fun emailVerification(emailVerificationRequest: EmailVerificationRequest): ResultWrapper<Unit> {
        return safeApiCall(Dispatchers.IO) { AppInstance.wingoService.emailVerification(emailVerificationRequest) }
    }
}
