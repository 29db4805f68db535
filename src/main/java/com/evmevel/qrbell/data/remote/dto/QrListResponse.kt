/*
 * List result whose qrCodes defaults to an empty list, never null, when omitted.
 */
package com.evmevel.qrbell.data.remote.dto

data class QrListResponse(
    val success: Boolean,
    val qrCodes: List<QrCodeDto> = emptyList(),
    val plan: QrPlanDto? = null,
    val message: String? = null
)
