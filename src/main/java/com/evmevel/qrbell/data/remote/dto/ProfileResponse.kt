/*
 * Pairs a success flag with a profile that may be null.
 */
package com.evmevel.qrbell.data.remote.dto

data class ProfileResponse(
    val success: Boolean,
    val user: ProfileDto?
)
