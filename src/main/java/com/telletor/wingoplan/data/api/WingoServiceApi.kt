/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each suspend function's
 * annotations supply the method, path, body and path or query values that Retrofit turns into a
 * request against its base URL. Every call also carries an AuthorizationType tag. The five auth
 * calls default to NONE, and every other call defaults to ACCESS_TOKEN, so callers normally leave
 * it out. Calls that return a model or nothing throw on a non-success status, while the
 * collaboration calls return Response and leave status checks to the caller.
 */
package com.telletor.wingoplan.data.api

import com.telletor.wingoplan.data.api.models.auth.EmailVerificationRequest
import com.telletor.wingoplan.data.api.models.auth.LoginRequest
import com.telletor.wingoplan.data.api.models.auth.LoginResponse
import com.telletor.wingoplan.data.api.models.auth.PasswordResetRequest
import com.telletor.wingoplan.data.api.models.auth.RefreshRequest
import com.telletor.wingoplan.data.api.models.auth.RefreshResponse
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Paths here have no leading slash, so Retrofit resolves them relative to the base URL's path
 * instead of replacing it; making them absolute would drop any path prefix in the base URL.
 */
@SuppressWarnings("FunctionMaxLength")
interface WingoServiceApi {
    @POST("auth/token/")
    suspend fun login(
        @Body login: LoginRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE
    ): LoginResponse

    /**
     * Like login, refresh is tagged NONE by default rather than ACCESS_TOKEN; a non-2xx reply
     * surfaces as an HttpException thrown from the suspend call.
     */
    @POST("auth/token/refresh/")
    suspend fun refresh(
        @Body refresh: RefreshRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE
    ): RefreshResponse

    /**
     * With no declared return type the response body is discarded, so only the status matters, and
     * a failure status throws.
     */
    @POST("auth/register/")
    suspend fun registration(
        @Body registration: RegistrationRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE
    )

    /**
     * Same shape as registration: the request body is sent, the reply body is ignored, and the tag
     * defaults to NONE.
     */
    @POST("auth/validate_resend/")
    suspend fun emailVerification(
        @Body emailVerificationRequest: EmailVerificationRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE
    )

    /**
     * Also tagged NONE and body-less in its result, so success is known only by the call returning
     * without an exception.
     */
    @POST("auth/password/reset/")
    suspend fun passwordReset(
        @Body passwordResetRequest: PasswordResetRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE
    )

    @GET("projects/?fully")
    suspend fun projectList(
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): List<ProjectResponse>

    @GET("projects/{projectId}/?fully")
    suspend fun project(
        @Path("projectId") projectId: String,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): ProjectResponse

    /**
     * Creation posts to the collection path, while updateProject puts the same ProjectRequest to
     * the item path; both decode a ProjectResponse.
     */
    @POST("projects/")
    suspend fun createProject(
        @Body request: ProjectRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): ProjectResponse

    @PUT("projects/{projectId}/")
    suspend fun updateProject(
        @Path("projectId") projectId: String,
        @Body request: ProjectRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): ProjectResponse

    /**
     * createStage decodes StagePostResponse, a different type from the StageResponse that
     * updateStage returns for the same resource.
     */
    @POST("projects/{projectId}/stages/")
    suspend fun createStage(
        @Path("projectId") projectId: String,
        @Body request: StageRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): StagePostResponse

    @PUT("projects/{projectId}/stages/{stageId}/")
    suspend fun updateStage(
        @Path("projectId") projectId: String,
        @Path("stageId") stageId: String,
        @Body request: StageRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): StageResponse

    /**
     * Task URLs nest projectId and stageId, plus taskId for updates, so all of them must be
     * supplied in this order of path segments.
     */
    @POST("projects/{projectId}/stages/{stageId}/tasks/")
    suspend fun createTask(
        @Path("projectId") projectId: String,
        @Path("stageId") stageId: String,
        @Body request: TaskRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): TaskPostResponse

    @PUT("projects/{projectId}/stages/{stageId}/tasks/{taskId}/")
    suspend fun updateTask(
        @Path("projectId") projectId: String,
        @Path("stageId") stageId: String,
        @Path("taskId") taskId: String,
        @Body request: TaskRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): TaskResponse

    //--------------------------------
    //APIs for favorites
    //--------------------------------
    @GET("favorites/")
    suspend fun favoriteList(
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): List<FavoriteResponse>

    /**
     * Creation and update of favorites use separate request and response types,
     * FavoriteRequestPost and FavoriteRequestPut.
     */
    @POST("favorites/")
    suspend fun createFavorite(
        @Body request: FavoriteRequestPost,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): FavoriteResponse

    @PUT("favorites/{favoriteId}/")
    suspend fun updateFavorite(
        @Path("favoriteId") favoriteId: String,
        @Body request: FavoriteRequestPut,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): FavoriteResponsePut

    //--------------------------------
    //APIs for Subscriptions
    //--------------------------------
    @GET("subscriptions/")
    suspend fun subscriptionsList(
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): List<SubscriptionResponse>

    /**
     * Returns nothing, so a valid purchase token is signalled only by the call finishing without
     * throwing.
     */
    @POST("subscriptions/validation/android/")
    suspend fun validatePurchaseToken(
        @Body request: PurchaseTokenValidationRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    )

    //--------------------------------
    //APIs for Collaboration
    //--------------------------------
    @GET("invitations/{invitationId}/actions/resend/")
    suspend fun invitationResend(
        @Path("invitationId") invitationId: String,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<Void>

    /**
     * Delete, accept, reject and resend are each a GET on an action path; with Response<Void> an
     * HTTP error status does not throw, so callers must check isSuccessful or code.
     */
    @GET("invitations/{invitationId}/actions/delete/")
    suspend fun invitationDelete(
        @Path("invitationId") invitationId: String,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<Void>

    /**
     * On a non-2xx status body() is null and the server's reply is only available through
     * errorBody().
     */
    @GET("invitations/{invitationId}/")
    suspend fun invitationById(
        @Path("invitationId") invitationId: String,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<InvitationResponse>

    @GET("invitations/{invitationId}/actions/accept/")
    suspend fun invitationAccept(
        @Path("invitationId") invitationId: String,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<Void>

    @GET("invitations/{invitationId}/actions/reject/")
    suspend fun invitationReject(
        @Path("invitationId") invitationId: String,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<Void>

    /**
     * Fetches invitations from the literal tome segment, separate from the plain invitations list
     * below.
     */
    @GET("invitations/tome/")
    suspend fun invitationListToMe(
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<List<InvitationResponse>>

    @GET("invitations/")
    suspend fun invitationList(
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<List<InvitationResponse>>

    /**
     * Shares its URL with invitationList but adds project_id as an encoded query parameter, for
     * example invitations/?project_id=42.
     */
    @GET("invitations/")
    suspend fun invitationListByProject(
        @Query("project_id") projectId: String,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<List<InvitationResponse>>

    /**
     * The reply body is dropped, so no created invitation is returned; only the Response status
     * tells the outcome.
     */
    @POST("invitations/")
    suspend fun createInvitation(
        @Body request: InvitationRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<Void>

    /**
     * The literal segment me stands in place of a member id, so no member id is sent with this
     * update.
     */
    @PUT("projects/{projectId}/members/me/")
    suspend fun projectMemberMeUpdate(
        @Path("projectId") projectId: String,
        @Body request: MemberMePutRequest,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
        ): Response<Void>

    /**
     * This path has no trailing slash, so the request URL ends exactly in members.
     */
    @GET("projects/{projectId}/members")
    suspend fun projectMembersList(
        @Path("projectId") projectId: String,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<List<ProjectMemberResponse>>

    /**
     * Removal is a GET on the delete action under the given project and member; the outcome is
     * only the Response status.
     */
    @GET("projects/{projectId}/members/{memberId}/actions/delete/")
    suspend fun projectMemberDelete(
        @Path("projectId") projectId: String,
        @Path("memberId") memberId: String,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<Void>

    /**
     * Like projectMembersList this path ends without a slash, and the result carries no body.
     */
    @GET("projects/{projectId}/actions/leave")
    suspend fun projectActionLeave(
        @Path("projectId") projectId: String,
        @Tag authorization: AuthorizationType = AuthorizationType.ACCESS_TOKEN
    ): Response<Void>
}
