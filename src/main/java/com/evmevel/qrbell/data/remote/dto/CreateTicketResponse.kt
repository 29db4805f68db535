/*
 * Pairs a success flag with a nullable ticket number, id and message.
 */
package com.evmevel.qrbell.data.remote.dto

data class CreateTicketResponse(
    val success: Boolean,
    val ticketNumber: String?,
    val id: String?,
    val message: String?,
)
