/*
 * One page of call history: a nullable list of calls plus nullable pagination details.
 */
package com.evmevel.qrbell.data.remote.dto

data class CallHistoryResponse(
    val success    : Boolean,
    val calls      : List<CallDto>?,
    val pagination : PaginationDto?
)
