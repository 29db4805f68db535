package com.evmevel.qrbell.data.remote.dto

/**
 * Body to create a QR code; the server assigns its ids, image and call URL.
 */
data class CreateQrRequest(
    val label: String
)
