package com.evmevel.qrbell.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Ticket Detail Response
 */
data class TicketDetailResponse(
    val success: Boolean,

    @SerializedName("data")
    val ticket: TicketDto?
)
