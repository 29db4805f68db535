/*
 * Request body carrying the Razorpay order, payment and signature values for verification.
 */
package com.evmevel.qrbell.data.remote.dto

data class VerifyPaymentRequest(
    val razorpayOrderId: String,
    val razorpayPaymentId: String,
    val razorpaySignature: String
)
