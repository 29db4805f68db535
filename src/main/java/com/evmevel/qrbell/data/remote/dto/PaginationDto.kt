/*
 * Paging metadata with the current page, page count and overall total.
 */
package com.evmevel.qrbell.data.remote.dto

data class PaginationDto(
    val page: Int,
    val totalPages: Int,
    val total: Int
)
