/*
 * One blocked visitor, keyed by IP, with an optional note and creation time string.
 */
package com.evmevel.qrbell.data.remote.dto

data class BlockedVisitorDto(
    val ip: String,
    val note: String?,
    val createdAt: String?
)
