package com.evmevel.qrbell.data.remote.dto

/**
 * A vendor's reply to a support ticket; the body holds only the message text.
 */
data class ReplyTicketRequest(
    val message: String
)
