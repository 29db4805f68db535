/*
 * Carries one page of tickets; both the list and pagination may be null.
 */
package com.evmevel.qrbell.data.remote.dto

data class TicketListResponse(
    val success: Boolean,
    val data: List<TicketDto>?,
    val pagination: PaginationDto?
)
