package com.evmevel.qrbell.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Ticket data object
 */
data class TicketDto(
    @SerializedName("_id", alternate = ["id"])
    val id: String,
    
    val ticketNumber: String,
    
    val subject: String,
    
    val category: String?,
    
    val priority: String?,
    
    val status: String,
    
    val messages: List<TicketMessageDto>?,
    
    val lastRepliedAt: String?,
    
    val createdAt: String?
)
