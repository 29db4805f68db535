/*
 * Nested avatar object of FamilyMemberDto; url stays null when absent.
 */
package com.evmevel.qrbell.data.remote.dto

data class FamilyMemberAvatarDto(
    val url: String? = null
)
