package com.evmevel.qrbell.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * DTO for a family member.
 */
data class FamilyMemberDto(
    @SerializedName("_id", alternate = ["id"]) val id: String,
    val name: String,
    val relation: String? = null,
    val avatar: FamilyMemberAvatarDto? = null,
    val dnd: Boolean = false,
    val createdAt: String? = null
)
