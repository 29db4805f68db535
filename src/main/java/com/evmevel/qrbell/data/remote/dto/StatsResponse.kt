package com.evmevel.qrbell.data.remote.dto

/**
 * Stats Response
 */
data class StatsResponse(
    val success: Boolean,
    
    val profile: ProfileDto?,
    
    val stats: StatsDto?
)
