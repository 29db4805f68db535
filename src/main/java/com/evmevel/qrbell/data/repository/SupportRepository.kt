/*
 * Wraps the shared API service's support-ticket calls so each returns a Result holding either the
 * response or the caught exception. These calls create a ticket, list tickets by page and optional
 * status, fetch one ticket, and reply to it. The only state kept is the service reference read at
 * construction.
 */
package com.evmevel.qrbell.data.repository

import com.evmevel.qrbell.data.remote.ApiClient
import com.evmevel.qrbell.data.remote.ApiService
import com.evmevel.qrbell.data.remote.dto.BaseResponse
import com.evmevel.qrbell.data.remote.dto.CreateTicketRequest
import com.evmevel.qrbell.data.remote.dto.CreateTicketResponse
import com.evmevel.qrbell.data.remote.dto.ReplyTicketRequest
import com.evmevel.qrbell.data.remote.dto.TicketDetailResponse
import com.evmevel.qrbell.data.remote.dto.TicketListResponse

class SupportRepository {
    private val api: ApiService = ApiClient.apiService

    /**
     * When callers pass only subject and message, category and priority fall back to "general" and
     * "medium". All four values go into CreateTicketRequest by position.
     */
    suspend fun createTicket(subject: String, message: String, category: String = "general", priority: String = "medium"): Result<CreateTicketResponse> = runCatching {
        api.createTicket(CreateTicketRequest(subject, message, category, priority))
    }

    /**
     * Page defaults to 1, and a null status is handed to the service unchanged.
     */
    suspend fun getTickets(page: Int = 1, status: String? = null): Result<TicketListResponse> = runCatching {
        api.getTickets(page, status)
    }

    suspend fun getTicketDetail(id: String): Result<TicketDetailResponse> = runCatching {
        api.getTicketDetail(id)
    }

    /**
     * Only the message goes into the request body, while the ticket id is passed to the service as
     * a separate argument.
     */
    suspend fun replyToTicket(id: String, message: String): Result<BaseResponse> = runCatching {
        api.replyToTicket(id, ReplyTicketRequest(message))
    }
}
