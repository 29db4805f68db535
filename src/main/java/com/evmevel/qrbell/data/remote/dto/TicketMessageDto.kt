/*
 * Holds one ticket message; isInternal defaults to false when not supplied.
 */
package com.evmevel.qrbell.data.remote.dto

data class TicketMessageDto(
    val body: String,
    val fromRole: String,
    val authorName: String?,
    val isInternal: Boolean = false,
    val createdAt: String?
)
