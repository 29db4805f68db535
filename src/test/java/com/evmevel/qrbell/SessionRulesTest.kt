/*
 * Checks two sign-in rules against the stub backend: how ApiErrorParser turns a failure into text
 * for the user, and whether a fresh VendorRepository's requests are accepted after the session is
 * saved or cleared. The first test covers an HTTP 401 whose body carries the message, and a
 * connection failure with no response at all.
 */
package com.evmevel.qrbell

import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.repository.AuthRepository
import com.evmevel.qrbell.data.repository.VendorRepository
import com.evmevel.qrbell.utils.ApiErrorParser
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException

/** The rules sign-in rests on: error text for the user, and the session's token hand-off. */
class SessionRulesTest : AppTest() {

    @Test
    fun errorTextComesFromTheServersBodyElseTheException() {
        val failed = runBlocking { AuthRepository(SessionManager.getInstance(app)).loginEmail(vendor().email!!, "nope00") }
        val http = failed.exceptionOrNull() as HttpException
        assertEquals(401, http.code())
        assertEquals("Invalid email or password", ApiErrorParser.parse(http))

        // Binding port 0 and closing the socket at once gives a local port with nothing listening
        // on it, so the call fails at connect time and there is no response body to parse.
        val closedPort = ServerSocket(0).use { it.localPort }
        val network = runCatching {
            OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:$closedPort/").build()).execute()
        }.exceptionOrNull()!!
        assertTrue(ApiErrorParser.parse(network).contains("Failed to connect"))
    }

    @Test
    fun savingAndClearingTheSessionHandsTheTokenOn() {
        val session = SessionManager.getInstance(app)
        signIn(vendor())
        assertTrue(runBlocking { session.checkLoggedIn() })
        assertTrue(runBlocking { VendorRepository().getProfile() }.isSuccess)

        runBlocking { session.clearSession() }
        assertFalse(runBlocking { session.checkLoggedIn() })
        // The same profile fetch that succeeded while signed in must now fail with 401, which
        // shows the cleared session no longer supplies a token.
        val afterLogout = runBlocking { VendorRepository().getProfile() }.exceptionOrNull() as HttpException
        assertEquals(401, afterLogout.code())
    }
}
