/*
 * Holds subscription status, QR-code limit and expiry; each field defaults to null.
 */
package com.evmevel.qrbell.data.remote.dto

data class SubscriptionStatusDto(
    val status: String? = null,
    
    val maxQRCodes: Int? = null,
    
    val expiresAt: String? = null
)
