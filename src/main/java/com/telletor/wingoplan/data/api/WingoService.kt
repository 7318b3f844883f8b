/*
 * Gives the app one object for calling the backend. Each instance builds a Retrofit proxy of
 * WingoServiceApi over an OkHttp client. In that client, TokenInterceptor signs outgoing requests
 * and TokenAuthenticator answers 401s. Every public method forwards to the proxy unchanged, except
 * that update methods take their id from request.sid. Methods returning a body type throw on
 * non-2xx statuses, while those returning retrofit2.Response leave the status for the caller to
 * check. The companion builds a separate bare client that TokenAuthenticator uses for refresh and
 * login.
 */
package com.telletor.wingoplan.data.api

import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.api.models.auth.EmailVerificationRequest
import com.telletor.wingoplan.data.api.models.auth.LoginRequest
import com.telletor.wingoplan.data.api.models.auth.LoginResponse
import com.telletor.wingoplan.data.api.models.auth.PasswordResetRequest
import com.telletor.wingoplan.data.api.models.auth.RegistrationRequest
import com.telletor.wingoplan.data.api.models.collaboration.InvitationRequest
import com.telletor.wingoplan.data.api.models.collaboration.InvitationResponse
import com.telletor.wingoplan.data.api.models.collaboration.ProjectMemberResponse
import com.telletor.wingoplan.data.api.models.favorite.FavoriteRequestPost
import com.telletor.wingoplan.data.api.models.favorite.FavoriteRequestPut
import com.telletor.wingoplan.data.api.models.favorite.FavoriteResponse
import com.telletor.wingoplan.data.api.models.favorite.FavoriteResponsePut
import com.telletor.wingoplan.data.api.models.project.MemberMePutRequest
import com.telletor.wingoplan.data.api.models.project.ProjectRequest
import com.telletor.wingoplan.data.api.models.project.ProjectResponse
import com.telletor.wingoplan.data.api.models.project.StagePostResponse
import com.telletor.wingoplan.data.api.models.project.StageRequest
import com.telletor.wingoplan.data.api.models.project.StageResponse
import com.telletor.wingoplan.data.api.models.project.TaskPostResponse
import com.telletor.wingoplan.data.api.models.project.TaskRequest
import com.telletor.wingoplan.data.api.models.project.TaskResponse
import com.telletor.wingoplan.data.api.models.subscription.PurchaseTokenValidationRequest
import com.telletor.wingoplan.data.api.models.subscription.SubscriptionResponse
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class WingoService {

    /**
     * Retrofit proxy that every public method delegates to; assigned once in init.
     */
    private val service: WingoServiceApi

    /**
     * The base URL is read once here. A later change to accountManager.getBaseUrl() does not affect an
     * existing instance.
     */
    init {
        val retrofit = createRetrofit()
        service = retrofit.create(WingoServiceApi::class.java)
    }

    /**
     * Body-typed call: Retrofit returns the decoded list on success and throws HttpException on
     * any non-2xx status, which the caller must catch.
     */
    suspend fun favoriteList(): List<FavoriteResponse>{
        return service.favoriteList()
    }

    suspend fun createFavorite(request: FavoriteRequestPost): FavoriteResponse{
        return service.createFavorite(request)
    }

    suspend fun updateFavorite(favoriteId: String, request: FavoriteRequestPut): FavoriteResponsePut{
        return service.updateFavorite(favoriteId, request)
    }

    /**
     * Returns the raw Response, so a status such as 404 comes back as a value with isSuccessful
     * false instead of an exception, and the body may be null.
     */
    suspend fun invitationList(): Response<List<InvitationResponse>>{
        return service.invitationList()
    }

    suspend fun invitationListToMe(): Response<List<InvitationResponse>>{
        return service.invitationListToMe()
    }

    suspend fun invitationListByProject(projectId: String): Response<List<InvitationResponse>>{
        return service.invitationListByProject(projectId)
    }


    /**
     * Response<Void> carries only status and headers; there is no body to read on success.
     */
    suspend fun createInvitation(request: InvitationRequest): Response<Void>{
        return service.createInvitation(request)
    }

    suspend fun invitationById(invitationId: String): Response<InvitationResponse>{
        return service.invitationById(invitationId)
    }

    suspend fun invitationDelete(invitationId: String): Response<Void>{
        return service.invitationDelete(invitationId)
    }

    suspend fun invitationAccept(invitationId: String): Response<Void>{
        return service.invitationAccept(invitationId)
    }

    suspend fun invitationReject(invitationId: String): Response<Void>{
        return service.invitationReject(invitationId)
    }

    suspend fun invitationResend(invitationId: String): Response<Void>{
        return service.invitationResend(invitationId)
    }

    suspend fun projectMembersList(projectId: String): Response<List<ProjectMemberResponse>>{
        return service.projectMembersList(projectId)
    }

    suspend fun projectMemberDelete(projectId: String, memberId: String): Response<Void>{
        return service.projectMemberDelete(projectId, memberId)
    }

    suspend fun projectActionLeave(projectId: String): Response<Void>{
        return service.projectActionLeave(projectId)
    }

    suspend fun projectMemberMeUpdate(projectId: String, request: MemberMePutRequest): Response<Void>{
        return service.projectMemberMeUpdate(projectId, request)
    }

    suspend fun projectList(): List<ProjectResponse>{
        return service.projectList()
    }

    suspend fun project(projectId: String): ProjectResponse{
        return service.project(projectId)
    }

    suspend fun createProject(request: ProjectRequest): ProjectResponse{
        return service.createProject(request)
    }

    /**
     * The path id is taken from request.sid, so the request must already hold the id of the
     * project being updated.
     */
    suspend fun updateProject(request: ProjectRequest): ProjectResponse{
        return service.updateProject(request.sid, request)
    }

    suspend fun createStage(projectId: String, request: StageRequest): StagePostResponse{
        return service.createStage(projectId, request)
    }

    /**
     * The stage id comes from request.sid, while the project id is passed separately.
     */
    suspend fun updateStage(projectId: String, request: StageRequest): StageResponse{
        return service.updateStage(projectId, request.sid,  request)
    }

    suspend fun createTask(projectId: String, stageId: String, request: TaskRequest): TaskPostResponse{
        return service.createTask(projectId, stageId, request)
    }

    /**
     * The task is addressed by projectId, stageId and request.sid together.
     */
    suspend fun updateTask(projectId: String, stageId: String, request: TaskRequest): TaskResponse{
        return service.updateTask(projectId, stageId, request.sid,  request)
    }

    /**
     * Goes through the main client with its interceptor and authenticator; TokenAuthenticator logs
     * in through refreshRetrofitClient instead.
     */
    suspend fun login(loginRequest: LoginRequest): LoginResponse{
        return service.login(loginRequest)
    }

    /**
     * Returns Unit, so success is just the absence of an exception and any response body is
     * discarded.
     */
    suspend fun registration(registrationRequest: RegistrationRequest){
        return service.registration(registrationRequest)
    }

    suspend fun passwordReset(passwordResetRequest: PasswordResetRequest){
        return service.passwordReset(passwordResetRequest)
    }

    suspend fun emailVerification(emailVerification: EmailVerificationRequest){
        return service.emailVerification(emailVerification)
    }

    suspend fun validatePurchaseToken(tokenRequest: PurchaseTokenValidationRequest){
        return service.validatePurchaseToken(tokenRequest)
    }

    suspend fun subscriptionsList(): List<SubscriptionResponse>{
        return service.subscriptionsList()
    }

    /**
     * Retrofit.Builder.baseUrl throws if the URL from accountManager is malformed or its path does
     * not end in '/', which would make init fail.
     */
    private fun createRetrofit(): Retrofit{
        val retrofit = Retrofit.Builder()
            .baseUrl(AppInstance.accountManager.getBaseUrl())
            .client(createClientHttp())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()

        return retrofit
    }

    /**
     * OkHttp consults the authenticator on 401 responses: a returned request is sent again, and
     * null delivers the 401.
     */
    private fun createClientHttp(): OkHttpClient{
        val client = OkHttpClient.Builder()
            .addInterceptor(TokenInterceptor())
            .authenticator(TokenAuthenticator())
            .build()

        return client
    }

    companion object{

        /**
         * Builds a new client on every call, so nothing is shared between refreshes. It has no
         * interceptor or authenticator, so a 401 here surfaces as HttpException instead of
         * starting another refresh.
         */
        fun refreshRetrofitClient(): Retrofit{
            // maxRequests of 1 lets this client's dispatcher run one call at a time; since each
            // call makes its own dispatcher, the limit does not span separate calls.
            val dispatcher = Dispatcher().apply {
                maxRequests = 1
            }

            val client = OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .build()

            // Reads the base URL on every call, unlike WingoService instances, which fix it in
            // init.
            val retrofit = Retrofit.Builder()
                .baseUrl(AppInstance.accountManager.getBaseUrl())
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
            return retrofit
        }
    }
}
