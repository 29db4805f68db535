/*
 * Gson-mapped linked account whose contact fields and subscription may arrive null.
 */
package com.evmevel.qrbell.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The id field reads only the "_id" key, unlike FamilyMemberDto, which also accepts "id".
 */
data class LinkedAccountDto(
    @SerializedName("_id") val id: String,
    val name: String?,
    val email: String?,
    val phone: String?,
    val countryCode: String?,
    val subscription: SubscriptionStatusDto? = null
)
