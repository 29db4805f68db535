/*
 * Wraps each family-member call and each per-QR assignment call of the API service in runCatching,
 * so callers get a Result holding either the decoded response or the thrown exception instead of
 * catching errors themselves.
 */
package com.evmevel.qrbell.data.repository

import com.evmevel.qrbell.data.remote.ApiClient
import com.evmevel.qrbell.data.remote.ApiService
import com.evmevel.qrbell.data.remote.dto.AssignFamilyToQrRequest
import com.evmevel.qrbell.data.remote.dto.BaseResponse
import com.evmevel.qrbell.data.remote.dto.CreateFamilyMemberRequest
import com.evmevel.qrbell.data.remote.dto.FamilyListResponse
import com.evmevel.qrbell.data.remote.dto.FamilyMemberResponse
import com.evmevel.qrbell.data.remote.dto.FamilyQrResponse
import com.evmevel.qrbell.data.remote.dto.ToggleDndResponse
import com.evmevel.qrbell.data.remote.dto.UpdateFamilyMemberRequest

/**
 * Family Members CRUD + per-QR assignment.
 */
class FamilyRepository {

    /**
     * Read from ApiClient once when the repository is built, so all methods of one instance share
     * this service.
     */
    private val api: ApiService = ApiClient.apiService

    suspend fun listMembers(): Result<FamilyListResponse> = runCatching {
        api.listFamilyMembers()
    }

    /**
     * Name and relation go into the request by position, so their order must match the request
     * constructor.
     */
    suspend fun createMember(name: String, relation: String): Result<FamilyMemberResponse> = runCatching {
        api.createFamilyMember(CreateFamilyMemberRequest(name, relation))
    }

    suspend fun updateMember(id: String, name: String, relation: String): Result<FamilyMemberResponse> = runCatching {
        api.updateFamilyMember(id, UpdateFamilyMemberRequest(name, relation))
    }

    /**
     * Only the id is sent; the new state comes back in the response, not from the caller.
     */
    suspend fun toggleDnd(id: String): Result<ToggleDndResponse> = runCatching {
        api.toggleFamilyMemberDnd(id)
    }

    suspend fun deleteMember(id: String): Result<BaseResponse> = runCatching {
        api.deleteFamilyMember(id)
    }

    suspend fun getMembersForQr(qrUniqueId: String): Result<FamilyQrResponse> = runCatching {
        api.getFamilyMembersForQr(qrUniqueId)
    }

    /**
     * The whole list goes in one request, and an empty list is passed on unchecked.
     */
    suspend fun setMembersForQr(qrUniqueId: String, memberIds: List<String>): Result<FamilyQrResponse> = runCatching {
        api.setFamilyMembersForQr(qrUniqueId, AssignFamilyToQrRequest(memberIds))
    }
}
