/*
 * Email sign-up payload; email and password are required, while name defaults to null.
 */
package com.evmevel.qrbell.data.remote.dto

data class RegisterEmailRequest(
    val email: String,
    val password: String,
    val name: String? = null
)
