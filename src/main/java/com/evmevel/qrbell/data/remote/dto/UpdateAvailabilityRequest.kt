/*
 * Requests an availability change; the optional message defaults to null.
 */
package com.evmevel.qrbell.data.remote.dto

data class UpdateAvailabilityRequest(
    val isAvailable: Boolean,
    val message: String? = null
)
