/*
 * Carries a required subject and message; category defaults to "general" and priority to "medium".
 */
package com.evmevel.qrbell.data.remote.dto

data class CreateTicketRequest(
    val subject: String,
    val message: String,
    val category: String = "general",
    val priority: String = "medium",
)
