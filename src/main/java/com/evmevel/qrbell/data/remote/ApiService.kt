/*
 * Declares every backend endpoint the app calls, as Retrofit suspend functions grouped by area:
 * auth, QR codes, family members, support tickets, vendor, blocked visitors and subscription.
 * ApiClient turns this interface into a working client once, lazily. It resolves each relative
 * path against its baseUrl, sends requests through an OkHttp client that adds the cached bearer
 * token, and decodes bodies with Gson into the DTO each function returns. Any caller must be
 * inside a coroutine.
 */
package com.evmevel.qrbell.data.remote

import com.evmevel.qrbell.data.remote.dto.AssignFamilyToQrRequest
import com.evmevel.qrbell.data.remote.dto.AuthResponse
import com.evmevel.qrbell.data.remote.dto.BaseResponse
import com.evmevel.qrbell.data.remote.dto.BlockedListResponse
import com.evmevel.qrbell.data.remote.dto.CallHistoryResponse
import com.evmevel.qrbell.data.remote.dto.CallSettingsResponse
import com.evmevel.qrbell.data.remote.dto.CompleteProfileRequest
import com.evmevel.qrbell.data.remote.dto.CreateFamilyMemberRequest
import com.evmevel.qrbell.data.remote.dto.CreateOrderRequest
import com.evmevel.qrbell.data.remote.dto.CreateOrderResponse
import com.evmevel.qrbell.data.remote.dto.CreateQrRequest
import com.evmevel.qrbell.data.remote.dto.CreateQrResponse
import com.evmevel.qrbell.data.remote.dto.CreateTicketRequest
import com.evmevel.qrbell.data.remote.dto.CreateTicketResponse
import com.evmevel.qrbell.data.remote.dto.FamilyListResponse
import com.evmevel.qrbell.data.remote.dto.FamilyMemberResponse
import com.evmevel.qrbell.data.remote.dto.FamilyQrResponse
import com.evmevel.qrbell.data.remote.dto.GoogleSignInRequest
import com.evmevel.qrbell.data.remote.dto.LoginEmailRequest
import com.evmevel.qrbell.data.remote.dto.PlansResponse
import com.evmevel.qrbell.data.remote.dto.ProfileResponse
import com.evmevel.qrbell.data.remote.dto.QrListResponse
import com.evmevel.qrbell.data.remote.dto.QrLookupResponse
import com.evmevel.qrbell.data.remote.dto.RegisterEmailRequest
import com.evmevel.qrbell.data.remote.dto.ReplyTicketRequest
import com.evmevel.qrbell.data.remote.dto.ResetPasswordRequest
import com.evmevel.qrbell.data.remote.dto.SendOtpRequest
import com.evmevel.qrbell.data.remote.dto.StatsResponse
import com.evmevel.qrbell.data.remote.dto.TicketDetailResponse
import com.evmevel.qrbell.data.remote.dto.TicketListResponse
import com.evmevel.qrbell.data.remote.dto.ToggleDndResponse
import com.evmevel.qrbell.data.remote.dto.ToggleQrResponse
import com.evmevel.qrbell.data.remote.dto.UpdateAvailabilityRequest
import com.evmevel.qrbell.data.remote.dto.UpdateCallSettingsRequest
import com.evmevel.qrbell.data.remote.dto.UpdateFamilyMemberRequest
import com.evmevel.qrbell.data.remote.dto.UpdateFcmTokenRequest
import com.evmevel.qrbell.data.remote.dto.UpdateProfileRequest
import com.evmevel.qrbell.data.remote.dto.UpdateQrLabelRequest
import com.evmevel.qrbell.data.remote.dto.UpdateQrLabelResponse
import com.evmevel.qrbell.data.remote.dto.UpdateQrSettingsRequest
import com.evmevel.qrbell.data.remote.dto.VerifyOtpRequest
import com.evmevel.qrbell.data.remote.dto.VerifyPaymentRequest
import com.evmevel.qrbell.data.remote.dto.VerifyPaymentResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Because each function returns the body type directly rather than Response, Retrofit throws
 * HttpException on a non-2xx status and IOException on network failure or timeout. Callers must
 * catch both; no status code reaches them otherwise.
 */
interface ApiService {

    // ═══ AUTH ═══
    @POST("api/auth/google")
    suspend fun loginGoogle(@Body request: GoogleSignInRequest): AuthResponse

    /**
     * sendOtp returns only a BaseResponse. Of the OTP pair, only verifyOtp yields an AuthResponse.
     */
    @POST("api/auth/send-otp")
    suspend fun sendOtp(@Body request: SendOtpRequest): BaseResponse

    @POST("api/auth/verify-otp")
    suspend fun verifyOtp(@Body request: VerifyOtpRequest): AuthResponse

    @POST("api/auth/register")
    suspend fun registerEmail(@Body request: RegisterEmailRequest): AuthResponse

    @POST("api/auth/login")
    suspend fun loginEmail(@Body request: LoginEmailRequest): AuthResponse

    /**
     * The body is a plain map that Gson serializes as a JSON object, so the key names are not
     * checked by the compiler.
     */
    @POST("api/auth/forgot-password")
    suspend fun forgotPassword(@Body body: Map<String, String>): BaseResponse

    @POST("api/auth/reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): BaseResponse

    /**
     * completeProfile and updateProfile hit the same PUT route. Only the request DTO differs, so
     * the server cannot tell the two calls apart by path.
     */
    @PUT("api/auth/complete-profile")
    suspend fun completeProfile(@Body request: CompleteProfileRequest): AuthResponse

    @PUT("api/auth/complete-profile")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): AuthResponse

    /**
     * Grouped with auth but routed under api/vendor.
     */
    @PUT("api/vendor/fcm-token")
    suspend fun updateFcmToken(@Body request: UpdateFcmTokenRequest): BaseResponse

    // ═══ QR CODES ═══
    @GET("api/qrcode")
    suspend fun listQrCodes(): QrListResponse

    @POST("api/qrcode")
    suspend fun createQrCode(@Body request: CreateQrRequest): CreateQrResponse

    @DELETE("api/qrcode/{id}")
    suspend fun deleteQrCode(@Path("id") id: String): BaseResponse

    /**
     * Sends no body. The resulting state is read from ToggleQrResponse, not derived on the client.
     */
    @PATCH("api/qrcode/{id}/toggle")
    suspend fun toggleQrCode(@Path("id") id: String): ToggleQrResponse

    /**
     * The same {id} as deleteQrCode, addressing a label sub-resource. Only the label DTO is sent.
     */
    @PATCH("api/qrcode/{id}/label")
    suspend fun updateQrLabel(
        @Path("id") id: String,
        @Body request: UpdateQrLabelRequest
    ): UpdateQrLabelResponse

    /**
     * Unlike the label update, this returns only BaseResponse, so the caller gets no updated
     * settings back.
     */
    @PATCH("api/qrcode/{id}/settings")
    suspend fun updateQrSettings(
        @Path("id") id: String,
        @Body request: UpdateQrSettingsRequest
    ): BaseResponse

    /**
     * Keyed by uniqueId, a different path parameter from the {id} used by the other QR routes.
     */
    @GET("api/qrcode/lookup/{uniqueId}")
    suspend fun lookupQrByUniqueId(@Path("uniqueId") uniqueId: String): QrLookupResponse

    // ═══ FAMILY MEMBERS ═══
    @GET("api/family")
    suspend fun listFamilyMembers(): FamilyListResponse

    /**
     * Returns a single FamilyMemberResponse, the same type updateFamilyMember returns.
     */
    @POST("api/family")
    suspend fun createFamilyMember(@Body request: CreateFamilyMemberRequest): FamilyMemberResponse

    @PUT("api/family/{id}")
    suspend fun updateFamilyMember(
        @Path("id") id: String,
        @Body request: UpdateFamilyMemberRequest
    ): FamilyMemberResponse

    @DELETE("api/family/{id}")
    suspend fun deleteFamilyMember(@Path("id") id: String): BaseResponse

    /**
     * PATCH with no body, like toggleQrCode. The new state comes back in ToggleDndResponse.
     */
    @PATCH("api/family/{id}/dnd")
    suspend fun toggleFamilyMemberDnd(@Path("id") id: String): ToggleDndResponse

    /**
     * The same api/family/qrcode/{qrId} path serves both reading and, via PUT below, writing a QR
     * code's members.
     */
    @GET("api/family/qrcode/{qrId}")
    suspend fun getFamilyMembersForQr(@Path("qrId") qrId: String): FamilyQrResponse

    /**
     * Returns the same FamilyQrResponse type as the GET above.
     */
    @PUT("api/family/qrcode/{qrId}")
    suspend fun setFamilyMembersForQr(
        @Path("qrId") qrId: String,
        @Body request: AssignFamilyToQrRequest
    ): FamilyQrResponse

    // ═══ SUPPORT TICKETS ═══
    @GET("api/support")
    suspend fun getTickets(
        @Query("page") page: Int = 1,
        @Query("status") status: String? = null
    ): TicketListResponse

    @POST("api/support")
    suspend fun createTicket(@Body request: CreateTicketRequest): CreateTicketResponse

    @GET("api/support/{id}")
    suspend fun getTicketDetail(@Path("id") id: String): TicketDetailResponse

    /**
     * Replies return only BaseResponse. The thread comes from getTicketDetail.
     */
    @POST("api/support/{id}/reply")
    suspend fun replyToTicket(
        @Path("id") id: String,
        @Body request: ReplyTicketRequest
    ): BaseResponse

    // ═══ VENDOR ═══
    @GET("api/vendor/profile")
    suspend fun getProfile(): ProfileResponse

    @PUT("api/vendor/availability")
    suspend fun updateAvailability(@Body request: UpdateAvailabilityRequest): BaseResponse

    @GET("api/vendor/stats")
    suspend fun getStats(): StatsResponse

    /**
     * With the defaults, getCallHistory() requests api/vendor/calls?page=1. Passing vendorId "v1"
     * adds &vendorId=v1.
     */
    @GET("api/vendor/calls")
    suspend fun getCallHistory(
        @Query("page") page: Int = 1,
        @Query("vendorId") vendorId: String? = null
    ): CallHistoryResponse

    /**
     * Lives under api/call, not api/vendor, and takes an untyped map body like blockVisitor.
     */
    @POST("api/call/end")
    suspend fun endCall(@Body body: Map<String, String>): BaseResponse

    @PUT("api/vendor/call-settings")
    suspend fun updateCallSettings(@Body request: UpdateCallSettingsRequest): CallSettingsResponse

    // ═══ BLOCKED VISITORS ═══
    @GET("api/blocked")
    suspend fun getBlockedVisitors(): BlockedListResponse

    /**
     * Blocking posts a map body, but unblocking below identifies the entry by ip in the path.
     */
    @POST("api/blocked")
    suspend fun blockVisitor(@Body body: Map<String, String>): BaseResponse

    @DELETE("api/blocked/{ip}")
    suspend fun unblockVisitor(@Path("ip") ip: String): BaseResponse

    // ═══ SUBSCRIPTION ═══
    @GET("api/subscription/plans")
    suspend fun getSubscriptionPlans(): PlansResponse

    /**
     * createSubscriptionOrder and verifyPayment exchange separate request and response DTOs.
     * Nothing in this interface links the order to the verification.
     */
    @POST("api/subscription/create-order")
    suspend fun createSubscriptionOrder(@Body request: CreateOrderRequest): CreateOrderResponse

    @POST("api/subscription/verify-payment")
    suspend fun verifyPayment(@Body request: VerifyPaymentRequest): VerifyPaymentResponse
}
