package com.evmevel.qrbell.data.repository

import com.evmevel.qrbell.data.remote.ApiClient
import com.evmevel.qrbell.data.remote.ApiService
import com.evmevel.qrbell.data.remote.dto.BaseResponse
import com.evmevel.qrbell.data.remote.dto.BlockedListResponse

/**
 * Visitors the vendor has blocked. A visitor is blocked through one of their calls (the server
 * knows the caller's IP) and unblocked by that IP.
 */
class BlockedRepository {
    private val api: ApiService = ApiClient.apiService

    /**
     * Any failure comes back as Result.failure instead of being thrown.
     */
    suspend fun getBlockedVisitors(): Result<BlockedListResponse> = runCatching {
        api.getBlockedVisitors()
    }

    suspend fun blockVisitor(callId: String): Result<BaseResponse> = runCatching {
        // The body holds only callId; the server finds the visitor from that call.
        api.blockVisitor(mapOf("callId" to callId))
    }

    suspend fun unblockVisitor(ip: String): Result<BaseResponse> = runCatching {
        api.unblockVisitor(ip)
    }
}
