package com.evmevel.qrbell.data.remote.dto

/**
 * Request body for Google sign-in.
 */
data class GoogleSignInRequest(
    val idToken: String
)
