package com.evmevel.qrbell.data.remote.dto

/**
 * User statistics
 */
data class StatsDto(
    val totalQRCodes: Int = 0,
    
    val activeQRCodes: Int = 0,
    
    val totalCalls: Int = 0,
    
    val answeredCalls: Int = 0,
    
    val missedCalls: Int = 0,
    
    val callsToday: Int = 0
)
