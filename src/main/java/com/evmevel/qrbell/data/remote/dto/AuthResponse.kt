/*
 * Result of an authentication call: a success flag, a nullable token, a profile-completion flag,
 * and an optional message and user.
 */
package com.evmevel.qrbell.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    val success : Boolean,
    val token   : String?,
    @SerializedName("isProfileComplete") val isProfileComplete: Boolean = false,
    val message : String? = null,
    val user    : UserDto? = null
)
