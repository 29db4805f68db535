/*
 * Pairs a reset token with the password it should apply; both are required.
 */
package com.evmevel.qrbell.data.remote.dto

data class ResetPasswordRequest(
    val token: String,
    val password: String
)
