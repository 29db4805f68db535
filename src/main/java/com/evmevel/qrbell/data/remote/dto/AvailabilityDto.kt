/*
 * Availability state with an optional message; isAvailable is true when built without arguments.
 */
package com.evmevel.qrbell.data.remote.dto

data class AvailabilityDto(
    val isAvailable: Boolean = true,
    val message: String? = null
)
