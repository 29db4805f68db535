/*
 * Flat record of one call: identity, timestamp, type, outcome, plus optional label, duration and
 * start text.
 */
package com.evmevel.qrbell.models

data class VisitorUiModel(
    val id:        String,
    val timestamp: Long,
    val callType:  CallType,
    val status:    CallStatus,
    val qrLabel:   String? = null,
    val duration:  String? = null,
    val startedAt: String?    = null
)
