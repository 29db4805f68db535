/*
 * Carries a required name, while email and location name default to null.
 */
package com.evmevel.qrbell.data.remote.dto

data class CompleteProfileRequest(
    val name: String,
    val email: String? = null,
    val locationName: String? = null,
)
