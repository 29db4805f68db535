/*
 * Reference to the QR code of a call, with the JSON key _id mapped to id and an optional label.
 */
package com.evmevel.qrbell.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CallQrRef(
    @SerializedName("_id") val id   : String?,
    val label : String?
)
