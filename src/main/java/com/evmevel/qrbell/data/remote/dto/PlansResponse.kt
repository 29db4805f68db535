/*
 * Pairs a success flag with a possibly null plan list.
 */
package com.evmevel.qrbell.data.remote.dto

data class PlansResponse(
    val success: Boolean,
    val plans: List<SubscriptionPlanDto>?
)
