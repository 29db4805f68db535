/*
 * User record as sent by the server; every field but id may be null.
 */
package com.evmevel.qrbell.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UserDto(
    val id: String,
    val name: String?,
    val email: String?,
    val countryCode: String?,
    val phone: String?,
    @SerializedName("isProfileComplete")
    val isProfileComplete: Boolean = false
)
