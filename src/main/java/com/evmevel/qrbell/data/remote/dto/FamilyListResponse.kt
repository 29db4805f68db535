package com.evmevel.qrbell.data.remote.dto

/**
 * Response shape: { success, members: [...], message }
 */
data class FamilyListResponse(
    val success: Boolean,
    val members: List<FamilyMemberDto>? = null,
    val message: String? = null
)
