/*
 * Plan limits; the defaults mean one QR code allowed and none counted yet.
 */
package com.evmevel.qrbell.data.remote.dto

data class QrPlanDto(
    val maxQRCodes: Int = 1,
    val currentCount: Int = 0
)
