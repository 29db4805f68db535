/*
 * Reports a do-not-disturb toggle result; dnd defaults false, message to null.
 */
package com.evmevel.qrbell.data.remote.dto

data class ToggleDndResponse(
    val success: Boolean,
    val dnd: Boolean = false,
    val message: String? = null
)
