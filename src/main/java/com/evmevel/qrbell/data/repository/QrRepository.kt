/*
 * Wraps each remote QR-code call in runCatching, so network or parsing errors come back as a
 * failed Result instead of being thrown. It also keeps an in-memory list of QR codes in line with
 * successful server replies. listQrCodes replaces the list outright, creation adds to the front,
 * deletion removes an entry, and toggle and label edits change the matching entry. Lookups and
 * settings updates pass straight through without touching the list.
 */
package com.evmevel.qrbell.data.repository

import com.evmevel.qrbell.data.remote.ApiClient
import com.evmevel.qrbell.data.remote.ApiService
import com.evmevel.qrbell.data.remote.dto.BaseResponse
import com.evmevel.qrbell.data.remote.dto.CreateQrRequest
import com.evmevel.qrbell.data.remote.dto.CreateQrResponse
import com.evmevel.qrbell.data.remote.dto.QrCodeDto
import com.evmevel.qrbell.data.remote.dto.QrListResponse
import com.evmevel.qrbell.data.remote.dto.QrLookupResponse
import com.evmevel.qrbell.data.remote.dto.ToggleQrResponse
import com.evmevel.qrbell.data.remote.dto.UpdateQrLabelRequest
import com.evmevel.qrbell.data.remote.dto.UpdateQrLabelResponse
import com.evmevel.qrbell.data.remote.dto.UpdateQrSettingsRequest

class QrRepository {

    private val api: ApiService = ApiClient.apiService

    /**
     * The list lives in the companion object, so every QrRepository instance shares it; null means
     * nothing has been listed or created yet.
     */
    companion object {
        // @Volatile ensures writes are immediately visible across threads without requiring synchronization
        @Volatile
        var cache: List<QrCodeDto>? = null
    }

    suspend fun createQrCode(label: String): Result<CreateQrResponse> {
        return runCatching {
            val response = api.createQrCode(CreateQrRequest(label))
            // Update cache after successful creation
            if (response.success && response.qrCode != null) {
                // New codes go first: with cached [A, B], creating C gives [C, A, B]; with a null
                // cache it gives [C].
                val currentCache = cache ?: emptyList()
                cache = listOf(response.qrCode) + currentCache
            }
            response
        }
    }

    suspend fun listQrCodes(): Result<QrListResponse> {
        return runCatching {
            val response = api.listQrCodes()
            // Update cache after successful fetch
            if (response.success) {
                cache = response.qrCodes
            }
            response
        }
    }

    suspend fun deleteQrCode(id: String): Result<BaseResponse> {
        return runCatching {
            // Through the safe call, a null cache stays null, so deleting before the first listing
            // builds no partial list.
            val response = api.deleteQrCode(id)
            // Remove from cache once the server confirms the deletion
            if (response.success) cache = cache?.filterNot { it.id == id }
            response
        }
    }

    suspend fun toggleQrCode(id: String): Result<ToggleQrResponse> {
        return runCatching {
            // The cached flag takes response.isActive rather than flipping the old value, so it
            // matches the server even if the cache was stale.
            val response = api.toggleQrCode(id)
            // Update cache once the server confirms: set isActive field on matching element
            if (response.success) cache = cache?.map { qr ->
                if (qr.id == id) qr.copy(isActive = response.isActive) else qr
            }
            response
        }
    }

    suspend fun updateQrLabel(id: String, label: String): Result<UpdateQrLabelResponse> {
        return runCatching {
            val response = api.updateQrLabel(id, UpdateQrLabelRequest(label))
            // Update cache: replace label on matching element
            if (response.success && response.qrCode != null) {
                // The entry takes the label sent in the request, not one read from the returned
                // object.
                cache = cache?.map { qr ->
                    if (qr.id == id) qr.copy(label = label) else qr
                }
            }
            response
        }
    }

    suspend fun lookupQrByUniqueId(uniqueId: String): Result<QrLookupResponse> {
        // Lookups by unique id are neither read from nor written to the cache.
        return runCatching { api.lookupQrByUniqueId(uniqueId) }
    }

    /**
     * Cached entries keep their old settings until the next listQrCodes refresh.
     */
    suspend fun updateQrSettings(
        id: String,
        settings: UpdateQrSettingsRequest
    ): Result<BaseResponse> = runCatching { api.updateQrSettings(id, settings) }
}
