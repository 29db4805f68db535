/*
 * Wraps vendor-side API calls so each one returns a Result instead of throwing. Every public
 * method builds a request DTO when needed, calls the shared ApiService through safeCall or an
 * equivalent try/catch, and hands back success or failure. updateAutoReply is the only two-step
 * method: it reads the profile first and then writes call settings built from it. Coroutine
 * cancellation is always re-thrown, never wrapped.
 */
package com.evmevel.qrbell.data.repository

import com.evmevel.qrbell.data.remote.ApiClient
import com.evmevel.qrbell.data.remote.ApiService
import com.evmevel.qrbell.data.remote.dto.AuthResponse
import com.evmevel.qrbell.data.remote.dto.BaseResponse
import com.evmevel.qrbell.data.remote.dto.CallHistoryResponse
import com.evmevel.qrbell.data.remote.dto.CallSettingsResponse
import com.evmevel.qrbell.data.remote.dto.ProfileResponse
import com.evmevel.qrbell.data.remote.dto.StatsResponse
import com.evmevel.qrbell.data.remote.dto.UpdateAvailabilityRequest
import com.evmevel.qrbell.data.remote.dto.UpdateCallSettingsRequest
import com.evmevel.qrbell.data.remote.dto.UpdateProfileRequest

import java.util.concurrent.CancellationException

class VendorRepository {
    private val api: ApiService = ApiClient.apiService

    suspend fun updateAvailability(isAvailable: Boolean, message: String? = null): Result<BaseResponse> = 
        safeCall { api.updateAvailability(UpdateAvailabilityRequest(isAvailable, message)) }

    suspend fun getStats(): Result<StatsResponse> = safeCall { api.getStats() }

    suspend fun getProfile(): Result<ProfileResponse> = safeCall { api.getProfile() }

    /**
     * Page numbering starts at 1 by default, and a null vendorId is passed through to the API
     * unchanged.
     */
    suspend fun getCallHistory(page: Int = 1, vendorId: String? = null): Result<CallHistoryResponse> =
        safeCall { api.getCallHistory(page, vendorId) }

    suspend fun updateCallSettings(request: UpdateCallSettingsRequest): Result<CallSettingsResponse> =
        safeCall { api.updateCallSettings(request) }

    suspend fun updateProfile(userId: String, name: String, email: String?): Result<AuthResponse> = 
        safeCall { api.updateProfile(UpdateProfileRequest(name, email)) }

    /**
     * Read-then-write: the current call settings are fetched so the auto-reply change keeps the
     * other settings. If the profile has no user or settings, the defaults are used instead: audio
     * on, video on, mode "audio", switching allowed. The two requests are separate, so settings
     * changed between them are overwritten.
     */
    suspend fun updateAutoReply(enabled: Boolean, message: String?): Result<CallSettingsResponse> {
        return try {
            val profileResponse = api.getProfile()
            val currentSettings = profileResponse.user?.callSettings
            
            val request = UpdateCallSettingsRequest(
                currentSettings?.audioEnabled ?: true,
                currentSettings?.videoEnabled ?: true,
                currentSettings?.defaultMode ?: "audio",
                currentSettings?.allowModeSwitch ?: true,
                enabled,
                message
            )
            Result.success(api.updateCallSettings(request))
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }

    // Runs a block and wraps its result, re-throwing CancellationException
    // so coroutine cancellation isn't silently misreported as a failure.
    private suspend inline fun <T> safeCall(block: () -> T): Result<T> {
        return runCatching { block() }.onFailure { e ->
            if (e is CancellationException) throw e
        }
    }
}
