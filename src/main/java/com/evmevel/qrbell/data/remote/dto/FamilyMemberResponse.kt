package com.evmevel.qrbell.data.remote.dto

/**
 * Response shape: { success, member, message }
 */
data class FamilyMemberResponse(
    val success: Boolean,
    val member: FamilyMemberDto? = null,
    val message: String? = null
)
