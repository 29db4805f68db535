/*
 * Lookup result; qr, linkedAccount and message are each null when not supplied.
 */
package com.evmevel.qrbell.data.remote.dto

data class QrLookupResponse(
    val success: Boolean,
    val qr: QrCodeDto? = null,
    val linkedAccount: LinkedAccountDto? = null,
    val message: String? = null
)
