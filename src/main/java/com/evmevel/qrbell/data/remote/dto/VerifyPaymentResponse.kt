/*
 * Server reply to a payment verification; message and subscription may be null.
 */
package com.evmevel.qrbell.data.remote.dto

data class VerifyPaymentResponse(
    val success: Boolean,
    val message: String?,
    val subscription: SubscriptionStatusDto?
)
