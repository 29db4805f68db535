package com.evmevel.qrbell.data.repository

import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.remote.ApiClient
import com.evmevel.qrbell.data.remote.dto.AuthResponse
import com.evmevel.qrbell.data.remote.dto.BaseResponse
import com.evmevel.qrbell.data.remote.dto.CompleteProfileRequest
import com.evmevel.qrbell.data.remote.dto.GoogleSignInRequest
import com.evmevel.qrbell.data.remote.dto.LoginEmailRequest
import com.evmevel.qrbell.data.remote.dto.RegisterEmailRequest
import com.evmevel.qrbell.data.remote.dto.ResetPasswordRequest
import com.evmevel.qrbell.data.remote.dto.SendOtpRequest
import com.evmevel.qrbell.data.remote.dto.UpdateFcmTokenRequest
import com.evmevel.qrbell.data.remote.dto.VerifyOtpRequest

/**
 * All auth API calls in one place.
 *
 * After a successful login/OTP, SessionManager.saveSession() is called
 * automatically.
 */
class AuthRepository(private val session: SessionManager) {

  /**
   * One shared service from ApiClient; every call here goes through it, so any header or token
   * setup there applies to all of them.
   */
  private val api = ApiClient.apiService

  // ─── Email + Password ──────────────────────────────────────────────────────
  suspend fun registerEmail(name: String, email: String, password: String): Result<AuthResponse> = runCatching {
    // runCatching turns network or parsing exceptions into Result.failure, so callers must check
    // both the Result and response.success.
    val response = api.registerEmail(RegisterEmailRequest(email, password, name))
    // A session is saved only when success is true and a token is present; a success without a
    // token returns the response but leaves the stored session unchanged.
    if (response.success && response.token != null) {
      // A missing user id is stored as an empty string; the name falls back to the one typed at
      // registration.
      session.saveSession(
        token = response.token,
        userId = response.user?.id ?: "",
        name = response.user?.name ?: name,
        isProfileComplete = response.isProfileComplete
      )
    }
    response
  }

  suspend fun loginEmail(email: String, password: String): Result<AuthResponse> = runCatching {
    val response = api.loginEmail(LoginEmailRequest(email, password))
    if (response.success && response.token != null) {
      // Unlike registration, there is no local name to fall back on, so a missing user name is
      // passed on as null.
      session.saveSession(
        token = response.token,
        userId = response.user?.id ?: "",
        name = response.user?.name,
        isProfileComplete = response.isProfileComplete
      )
    }
    response
  }

  // ─── Phone OTP ────────────────────────────────────────────────────────────
  /** Sends OTP to the given phone number. Does NOT log in. */
  suspend fun sendOtp(countryCode: String, phone: String): Result<BaseResponse> = runCatching {
    // No session is touched here; the user stays logged out until verifyOtp succeeds.
    api.sendOtp(SendOtpRequest(countryCode, phone))
  }

  /**
   * Verifies the OTP and logs the user in.
   * On success, saves token + user info to SessionManager.
   */
  suspend fun verifyOtp(countryCode: String, phone: String, otp: String): Result<AuthResponse> = runCatching {
    val response = api.verifyOtp(VerifyOtpRequest(countryCode, phone, otp))
    if (response.success && response.token != null) {
      session.saveSession(
        token = response.token,
        userId = response.user?.id ?: "",
        name = response.user?.name,
        isProfileComplete = response.isProfileComplete
      )
    }
    response
  }

  // ─── Profile ──────────────────────────────────────────────────────────────
  /** Sends name + optional email/location; on success marks the profile complete. */
  suspend fun completeProfile(name: String, email: String? = null, locationName: String? = null): Result<AuthResponse> = runCatching {
    val response = api.completeProfile(CompleteProfileRequest(name, email, locationName))
    // Only the name is written locally; email and location are sent but not stored in the session.
    if (response.success) session.markProfileComplete(name)
    response
  }

  // ─── FCM Token ────────────────────────────────────────────────────────────
  /** Sends the FCM token to the backend. */
  suspend fun registerFcmToken(token: String): Result<BaseResponse> = runCatching {
    api.updateFcmToken(UpdateFcmTokenRequest(token))
  }

  // ─── Forgot / Reset Password ──────────────────────────────────────────────
  /** Requests a password reset for the given email. */
  suspend fun forgotPassword(email: String): Result<BaseResponse> = runCatching {
    // Sent as a plain map, so the body key is exactly "email".
    api.forgotPassword(mapOf("email" to email))
  }

  /** Resets password using the given reset token. */
  suspend fun resetPassword(token: String, password: String): Result<BaseResponse> = runCatching {
    api.resetPassword(ResetPasswordRequest(token, password))
  }

  // ─── Google Sign-In ───────────────────────────────────────────────────────
  /** Sends the Google ID token to the backend and saves the returned session. */
  suspend fun loginGoogle(idToken: String): Result<AuthResponse> = runCatching {
    val response = api.loginGoogle(GoogleSignInRequest(idToken))
    // Same rule as the other logins: no session is saved without both success and a token.
    if (response.success && response.token != null) {
      session.saveSession(
        token             = response.token,
        userId            = response.user?.id ?: "",
        name              = response.user?.name,
        isProfileComplete = response.isProfileComplete,
      )
    }
    response
  }
}
