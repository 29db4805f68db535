/*
 * Sends a push token, with platform defaulting to the string "android".
 */
package com.evmevel.qrbell.data.remote.dto

data class UpdateFcmTokenRequest(
    val fcmToken: String,
    val platform: String = "android"
)
