package com.evmevel.qrbell.data.remote.dto

/**
 * Body of a rename; only the new label is sent.
 */
data class UpdateQrLabelRequest(
    val label: String
)
