package com.evmevel.qrbell.data.remote.dto

/**
 * Email sign-in body; both fields are required.
 */
data class LoginEmailRequest(
    val email: String,
    val password: String
)
