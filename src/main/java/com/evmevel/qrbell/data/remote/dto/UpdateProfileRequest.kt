/*
 * Updates the profile name; email defaults to null when omitted.
 */
package com.evmevel.qrbell.data.remote.dto

data class UpdateProfileRequest(
    val name: String,
    val email: String? = null
)
