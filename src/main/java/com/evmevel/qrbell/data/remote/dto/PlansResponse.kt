package com.evmevel.qrbell.data.remote.dto

// Plans response
data class PlansResponse(
    val success: Boolean,
    val plans: List<SubscriptionPlanDto>?
)
