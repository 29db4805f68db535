/*
 * Holds an order's id, an amount stored as a Long, and its currency.
 */
package com.evmevel.qrbell.data.remote.dto

data class RazorpayOrderDto(
    val id: String,
    val amount: Long,
    val currency: String
)
