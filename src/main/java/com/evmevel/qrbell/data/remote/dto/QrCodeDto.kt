/*
 * Describes one QR code record; createdAt, activatedAt and callSettings default to null when they
 * are not supplied.
 */
package com.evmevel.qrbell.data.remote.dto

data class QrCodeDto(
    val id: String,
    val label: String,
    val uniqueId: String,
    val qrImageUrl: String,
    val callUrl: String,
    val isActive: Boolean,
    val createdAt: String? = null,
    val activatedAt: String? = null,
    val callSettings: QrCallSettingsDto? = null
)
