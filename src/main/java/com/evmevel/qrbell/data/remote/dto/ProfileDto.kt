/*
 * Carries a user's profile; only the id is required, and subscription and availability default to
 * null.
 */
package com.evmevel.qrbell.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The id is read from the JSON key _id.
 */
data class ProfileDto(
    @SerializedName("_id")
    val id: String,
    val name: String?,
    val email: String?,
    val countryCode: String?,
    val phone: String?,
    val callSettings: CallSettingsDto?,
    @SerializedName("isProfileComplete")
    val isProfileComplete: Boolean = false,
    // Subscription info
    val subscription: SubscriptionStatusDto? = null,
    // Availability
    val availability: AvailabilityDto? = null
)
