/*
 * Sealed list-row model: a Header with a title, or a Visitor entry describing one call's time,
 * outcome, type and optional details.
 */
package com.evmevel.qrbell.models

sealed class ActivityUiModel {
    data class Header(val title: String) : ActivityUiModel()
    data class Visitor(
        val id: String,
        val timestamp: Long,
        val status: CallStatus,
        val callType: CallType,
        val duration: String?,
        val qrLabel: String? = null,
        val startedAt: String? = null
    ) : ActivityUiModel()
}
