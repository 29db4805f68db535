/*
 * Call settings defaulting to audio and video enabled, audio mode, switching allowed, auto-reply
 * off.
 */
package com.evmevel.qrbell.data.remote.dto

data class QrCallSettingsDto(
    val audioEnabled: Boolean = true,
    val videoEnabled: Boolean = true,
    val defaultMode: String = "audio",
    val allowModeSwitch: Boolean = true,
    val autoReplyEnabled: Boolean = false,
    val autoReplyMessage: String? = null
)
