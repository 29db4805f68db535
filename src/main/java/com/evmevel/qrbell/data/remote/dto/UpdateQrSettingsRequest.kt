/*
 * Request body holding a QR code's audio, video and call mode settings.
 */
package com.evmevel.qrbell.data.remote.dto

data class UpdateQrSettingsRequest(
    val audioEnabled: Boolean,
    val videoEnabled: Boolean,
    val defaultMode: String,
    val allowModeSwitch: Boolean,
    val autoReplyEnabled: Boolean = false,
    val autoReplyMessage: String? = null
)
