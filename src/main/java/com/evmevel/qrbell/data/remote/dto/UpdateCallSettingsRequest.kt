/*
 * Sends call settings; defaultMode is free text, and auto-reply stays off unless set.
 */
package com.evmevel.qrbell.data.remote.dto

data class UpdateCallSettingsRequest(
    val audioEnabled: Boolean,
    val videoEnabled: Boolean,
    val defaultMode: String,
    val allowModeSwitch: Boolean,
    val autoReplyEnabled: Boolean = false,
    val autoReplyMessage: String? = null
)
