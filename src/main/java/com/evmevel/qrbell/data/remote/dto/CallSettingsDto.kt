/*
 * Call preferences: the defaults turn on audio, video and mode switching, pick "audio" mode, and
 * turn off auto-reply.
 */
package com.evmevel.qrbell.data.remote.dto

data class CallSettingsDto(
    val audioEnabled: Boolean = true,
    val videoEnabled: Boolean = true,
    val defaultMode: String = "audio",
    val allowModeSwitch: Boolean = true,
    val autoReplyEnabled: Boolean = false,
    val autoReplyMessage: String? = null
)
