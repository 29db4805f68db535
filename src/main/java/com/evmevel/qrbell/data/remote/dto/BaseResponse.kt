/*
 * Generic reply that holds a success flag and an optional message.
 */
package com.evmevel.qrbell.data.remote.dto

data class BaseResponse(
    val success: Boolean,
    val message: String? = null
)
