/*
 * Stand-in for the app's backend: its REST endpoints, the ones the app's screens call. See
 * stubs/README.md.
 */
package stub.backend

import stub.backend.StubBackend.ApiError

/** Each endpoint of the app's ApiService, answering in the JSON shapes its DTOs read. */
object Routes {

    fun install(b: StubBackend) {
        val s = b.store

        // ── Auth ────────────────────────────────────────────────────────────
        b.route("POST", "api/auth/register") { r ->
            auth(s, s.register(r.str("email"), r.str("password"), r.str("name")))
        }
        b.route("POST", "api/auth/login") { r -> auth(s, s.login(r.str("email"), r.str("password"))) }
        b.route("POST", "api/auth/send-otp") { r ->
            s.sendOtp(r.str("countryCode"), r.str("phone"))
            ok("Code sent")
        }
        b.route("POST", "api/auth/verify-otp") { r ->
            auth(s, s.verifyOtp(r.str("countryCode"), r.str("phone"), r.str("otp")))
        }
        b.route("POST", "api/auth/google") { r -> auth(s, s.googleSignIn(r.str("idToken"))) }
        b.route("POST", "api/auth/forgot-password") { r ->
            s.forgotPassword(r.str("email"))
            ok("If this email is registered, a reset link is on its way")
        }
        b.route("PUT", "api/auth/complete-profile") { r ->
            val user = s.userFor(r.token)
            s.completeProfile(user, r.str("name"), r.str("email"), r.str("locationName"))
            auth(s, user, r.token)
        }
        b.route("PUT", "api/vendor/fcm-token") { r ->
            val token = r.str("fcmToken") ?: throw ApiError(400, "fcmToken is required")
            s.userFor(r.token).fcmToken = token
            ok("Token saved")
        }

        // ── Vendor ──────────────────────────────────────────────────────────
        b.route("GET", "api/vendor/profile") { r -> mapOf("success" to true, "user" to profile(s.userFor(r.token))) }
    }

    fun ok(message: String) = mapOf("success" to true, "message" to message)

    /** An AuthResponse; a sign-in opens a new session, a profile update returns the one in use. */
    private fun auth(s: Store, user: Store.User, token: String? = null) = mapOf(
        "success" to true,
        "token" to (token ?: s.openSession(user)),
        "isProfileComplete" to user.isProfileComplete,
        "user" to mapOf(
            "id" to user.id, "name" to user.name, "email" to user.email,
            "countryCode" to user.countryCode, "phone" to user.phone,
            "isProfileComplete" to user.isProfileComplete
        )
    )

    /** A ProfileDto. */
    fun profile(user: Store.User) = mapOf(
        "_id" to user.id, "name" to user.name, "email" to user.email,
        "countryCode" to user.countryCode, "phone" to user.phone,
        "isProfileComplete" to user.isProfileComplete,
        "callSettings" to user.callSettings,
        "subscription" to mapOf(
            "status" to user.plan, "maxQRCodes" to user.maxQRCodes,
            "expiresAt" to user.planExpiresAt?.let { iso(it) }
        ),
        "availability" to mapOf("isAvailable" to user.isAvailable, "message" to user.availabilityMessage)
    )
}
