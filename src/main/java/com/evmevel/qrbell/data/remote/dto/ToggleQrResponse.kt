/*
 * Reports a QR toggle result; isActive defaults false, message to null.
 */
package com.evmevel.qrbell.data.remote.dto

data class ToggleQrResponse(
    val success: Boolean,
    val isActive: Boolean = false,
    val message: String? = null
)
