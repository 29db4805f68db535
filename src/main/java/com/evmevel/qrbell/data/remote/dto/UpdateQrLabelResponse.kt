/*
 * Server reply to a QR label update; qrCode and message default to null.
 */
package com.evmevel.qrbell.data.remote.dto

data class UpdateQrLabelResponse(
    val success: Boolean,
    val qrCode: QrCodeDto? = null,
    val message: String? = null
)
