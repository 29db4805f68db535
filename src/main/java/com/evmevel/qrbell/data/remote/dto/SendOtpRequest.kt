/*
 * Carries the country code and the phone value as two separate required strings.
 */
package com.evmevel.qrbell.data.remote.dto

data class SendOtpRequest(
    val countryCode: String,
    val phone: String
)
