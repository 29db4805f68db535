package com.evmevel.qrbell.utils

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * Turns a failed request into the text shown to the user: the server's own message from an HTTP
 * error body such as {"success":false,"message":"..."}, else the exception's text (for example
 * "HTTP 500 Server Error", "Unable to resolve host ..." or "timeout").
 */
object ApiErrorParser {

    fun parse(error: Throwable): String {
        if (error is HttpException) {
            // Any failure here (no body, a body that is not a JSON object, a message that is not a
            // string) leaves null, so the exception's own text is used instead.
            val message = runCatching {
                JsonParser.parseString(error.response()?.errorBody()?.string()).asJsonObject
                    .get("message")?.asString
            }.getOrNull()
            // A blank server message falls through too, so the user never sees an empty text.
            if (!message.isNullOrBlank()) return message
        }
        return error.message ?: error.toString()
    }
}
