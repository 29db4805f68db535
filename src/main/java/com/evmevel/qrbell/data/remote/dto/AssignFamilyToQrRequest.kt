/*
 * Request body carrying the IDs of the members to assign to a QR code.
 */
package com.evmevel.qrbell.data.remote.dto

data class AssignFamilyToQrRequest(val memberIds: List<String>)
