/*
 * Pairs a success flag with a nullable order and an optional message.
 */
package com.evmevel.qrbell.data.remote.dto

data class CreateOrderResponse(
    val success: Boolean,
    val order: RazorpayOrderDto?,
    val message: String?,
)
