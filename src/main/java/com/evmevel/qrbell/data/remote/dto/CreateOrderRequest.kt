/*
 * Carries a plan id and a billing cycle, both required strings.
 */
package com.evmevel.qrbell.data.remote.dto

data class CreateOrderRequest(
    val planId: String,
    val billingCycle: String,
)
