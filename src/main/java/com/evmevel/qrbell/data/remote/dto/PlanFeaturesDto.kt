/*
 * Holds a plan's feature limits and flags, with defaults for any value the caller omits.
 */
package com.evmevel.qrbell.data.remote.dto

data class PlanFeaturesDto(
    val maxQRCodes: Int = 1,
    val callHistoryDays: Int = 7,
    val exportEnabled: Boolean = false,
    val supportTier: String = "standard",
    val customBranding: Boolean = false,
    val videoEnabled: Boolean = true,
    val audioEnabled: Boolean = true
)
