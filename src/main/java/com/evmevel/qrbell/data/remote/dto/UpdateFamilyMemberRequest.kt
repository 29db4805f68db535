/*
 * Updates a family member's name; relation can be omitted and takes its default.
 */
package com.evmevel.qrbell.data.remote.dto

data class UpdateFamilyMemberRequest(
    val name: String,
    val relation: String = ""
)
