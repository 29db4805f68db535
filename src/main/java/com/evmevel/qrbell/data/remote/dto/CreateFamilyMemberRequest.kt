/*
 * Carries a required name, and relation defaults to an empty string.
 */
package com.evmevel.qrbell.data.remote.dto

data class CreateFamilyMemberRequest(
    val name: String,
    val relation: String = "",
)
