/*
 * Request body pairing a country code and phone with the OTP to check.
 */
package com.evmevel.qrbell.data.remote.dto

data class VerifyOtpRequest(
    val countryCode: String,
    val phone: String,
    val otp: String
)
