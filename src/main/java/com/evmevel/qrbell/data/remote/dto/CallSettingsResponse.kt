/*
 * Pairs a success flag with an optional message and nullable call settings.
 */
package com.evmevel.qrbell.data.remote.dto

data class CallSettingsResponse(
    val success: Boolean,
    val message: String?,
    val callSettings: CallSettingsDto?
)
