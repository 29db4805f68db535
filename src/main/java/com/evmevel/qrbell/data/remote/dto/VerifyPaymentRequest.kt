package com.evmevel.qrbell.data.remote.dto

// ── Subscription / Payment DTOs ────────────────────────────────────────────────

data class VerifyPaymentRequest(
    val razorpayOrderId: String,
    val razorpayPaymentId: String,
    val razorpaySignature: String
)
