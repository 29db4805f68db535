/*
 * Wraps the shared API service's subscription calls (listing plans, creating an order for a plan
 * and billing cycle, and verifying a payment) so each returns a Result instead of throwing.
 * Nothing here ties the ids given to verifyPayment to an earlier createOrder call.
 */
package com.evmevel.qrbell.data.repository

import com.evmevel.qrbell.data.remote.ApiClient
import com.evmevel.qrbell.data.remote.ApiService
import com.evmevel.qrbell.data.remote.dto.CreateOrderRequest
import com.evmevel.qrbell.data.remote.dto.CreateOrderResponse
import com.evmevel.qrbell.data.remote.dto.PlansResponse
import com.evmevel.qrbell.data.remote.dto.VerifyPaymentRequest
import com.evmevel.qrbell.data.remote.dto.VerifyPaymentResponse

class SubscriptionRepository {
    /**
     * Read once from ApiClient when the repository is constructed, and reused by every method.
     */
    private val api: ApiService = ApiClient.apiService

    /**
     * runCatching turns any exception thrown during the call into Result.failure rather than
     * letting it propagate to the caller.
     */
    suspend fun getPlans(): Result<PlansResponse> = runCatching {
        api.getSubscriptionPlans()
    }

    suspend fun createOrder(planId: String, billingCycle: String): Result<CreateOrderResponse> = runCatching {
        api.createSubscriptionOrder(CreateOrderRequest(planId, billingCycle))
    }

    suspend fun verifyPayment(
        razorpayOrderId: String,
        razorpayPaymentId: String,
        razorpaySignature: String
    ): Result<VerifyPaymentResponse> = runCatching {
        // The three strings go into the request by position, so their order must match
        // VerifyPaymentRequest's constructor.
        api.verifyPayment(
            VerifyPaymentRequest(
                razorpayOrderId,
                razorpayPaymentId,
                razorpaySignature
            )
        )
    }
}
