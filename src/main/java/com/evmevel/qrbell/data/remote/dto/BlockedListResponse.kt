/*
 * Reply that lists blocked visitors; the list itself may be null, so callers must handle its
 * absence.
 */
package com.evmevel.qrbell.data.remote.dto

data class BlockedListResponse(
    val success: Boolean,
    val blocked: List<BlockedVisitorDto>?
)
