/*
 * One call record; the JSON key _id maps to id, timestamps stay as raw strings, and duration
 * defaults to zero.
 */
package com.evmevel.qrbell.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CallDto(
    @SerializedName("_id") val id          : String,
    val qrCodeId    : CallQrRef?,
    val status      : String,
    val startedAt   : String?,
    val answeredAt  : String?,
    val endedAt     : String?,
    val duration    : Int = 0
)
