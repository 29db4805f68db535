/*
 * Pairs a success flag with a QR code and a message, both defaulting to null.
 */
package com.evmevel.qrbell.data.remote.dto

data class CreateQrResponse(
    val success: Boolean,
    val qrCode: QrCodeDto? = null,
    val message: String? = null,
)
