/*
 * Stand-in for the app's backend: its data, kept in memory. See stubs/README.md.
 */
package stub.backend

import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** A time as the app parses it, e.g. 2024-03-05T10:00:00.000Z. */
fun iso(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

/** The backend's data and the rules of each change to it. All access goes through its lock. */
class Store {

    class User(val id: String) {
        var name: String? = null
        var email: String? = null
        var passwordHash: String? = null
        var countryCode: String? = null
        var phone: String? = null
        var locationName: String? = null
        var isProfileComplete = false
        var fcmToken: String? = null
        var isAvailable = true
        var availabilityMessage: String? = null
        var callSettings = CallSettings()
        var plan = "free"
        var maxQRCodes = 1
        var planExpiresAt: Long? = null
    }

    data class CallSettings(
        val audioEnabled: Boolean = true,
        val videoEnabled: Boolean = true,
        val defaultMode: String = "audio",
        val allowModeSwitch: Boolean = true,
        val autoReplyEnabled: Boolean = false,
        val autoReplyMessage: String? = null
    )

    /** The client id the Google sign-in stand-in puts in its tokens' audience (the app's default_web_client_id). */
    val googleClientId = "qrbell-web-client.apps.example"

    val users = ConcurrentHashMap<String, User>()
    private val sessions = ConcurrentHashMap<String, String>()

    /** Codes "sent by SMS", by "+<country code> <phone>": no SMS goes out, so they wait here. */
    val sentOtps = ConcurrentHashMap<String, String>()

    /** Password resets "mailed", by email: the reset token that the mail would carry. */
    val sentResets = ConcurrentHashMap<String, String>()

    private val random = SecureRandom()
    private val ids = AtomicLong(System.currentTimeMillis() / 1000)

    fun newId(): String = "%08x".format(ids.incrementAndGet()) + "%016x".format(random.nextLong())

    fun newToken(): String = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    // ── Sessions ────────────────────────────────────────────────────────────

    fun openSession(user: User): String = newToken().also { sessions[it] = user.id }

    fun userFor(token: String?): User =
        token?.let { sessions[it] }?.let { users[it] } ?: throw StubBackend.ApiError(401, "Please sign in again")

    // ── Email and password ──────────────────────────────────────────────────

    fun hash(password: String, salt: String): String =
        MessageDigest.getInstance("SHA-256").digest("$salt:$password".toByteArray())
            .joinToString("") { "%02x".format(it) }

    fun findByEmail(email: String): User? = users.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    @Synchronized
    fun register(email: String?, password: String?, name: String?): User {
        val mail = requireEmail(email)
        if (password == null || password.length < 6) throw StubBackend.ApiError(400, "Password must be at least 6 characters")
        if (findByEmail(mail) != null) throw StubBackend.ApiError(409, "An account with this email already exists")
        return User(newId()).also {
            it.email = mail
            it.name = name
            it.passwordHash = hash(password, it.id)
            users[it.id] = it
        }
    }

    fun login(email: String?, password: String?): User {
        val user = findByEmail(requireEmail(email))
        if (user?.passwordHash == null || password == null || user.passwordHash != hash(password, user.id)) {
            throw StubBackend.ApiError(401, "Invalid email or password")
        }
        return user
    }

    fun requireEmail(email: String?): String {
        if (email == null || !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) {
            throw StubBackend.ApiError(400, "Enter a valid email address")
        }
        return email.lowercase()
    }

    fun forgotPassword(email: String?) {
        val mail = requireEmail(email)
        findByEmail(mail)?.let { sentResets[mail] = newToken() }
    }

    // ── Phone ───────────────────────────────────────────────────────────────

    private fun phoneKey(countryCode: String?, phone: String?): String {
        if (countryCode == null || !Regex("\\+\\d{1,4}").matches(countryCode) ||
            phone == null || !Regex("\\d{6,15}").matches(phone)) {
            throw StubBackend.ApiError(400, "Enter a valid mobile number")
        }
        return "$countryCode $phone"
    }

    fun sendOtp(countryCode: String?, phone: String?) {
        val key = phoneKey(countryCode, phone)
        val code = "%06d".format(random.nextInt(1_000_000))
        sentOtps[key] = code
        println("[stub backend] SMS to $key: your QRBell code is $code")
    }

    @Synchronized
    fun verifyOtp(countryCode: String?, phone: String?, otp: String?): User {
        val key = phoneKey(countryCode, phone)
        if (otp == null || sentOtps[key] != otp) throw StubBackend.ApiError(400, "Invalid or expired code")
        sentOtps.remove(key)
        return users.values.firstOrNull { it.countryCode == countryCode && it.phone == phone }
            ?: User(newId()).also {
                it.countryCode = countryCode
                it.phone = phone
                users[it.id] = it
            }
    }

    // ── Google ──────────────────────────────────────────────────────────────

    /**
     * Reads a Google ID token: its claims must name Google as issuer, this backend's client id as
     * audience and an expiry still ahead. The user is found by email, or created on first sign-in.
     */
    @Synchronized
    fun googleSignIn(idToken: String?): User {
        val parts = idToken?.split('.')
        if (parts == null || parts.size < 2) throw StubBackend.ApiError(400, "Invalid Google token")
        val claims = runCatching {
            com.google.gson.JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        }.getOrNull() ?: throw StubBackend.ApiError(400, "Invalid Google token")
        val email = claims.get("email")?.asString
        if (claims.get("iss")?.asString != "https://accounts.google.com" ||
            claims.get("aud")?.asString != googleClientId ||
            (claims.get("exp")?.asLong ?: 0) * 1000 < System.currentTimeMillis() || email == null) {
            throw StubBackend.ApiError(401, "Google sign-in could not be verified")
        }
        return findByEmail(email) ?: User(newId()).also {
            it.email = email.lowercase()
            it.name = claims.get("name")?.asString
            users[it.id] = it
        }
    }

    // ── Profile ─────────────────────────────────────────────────────────────

    @Synchronized
    fun completeProfile(user: User, name: String?, email: String?, locationName: String?) {
        if (name == null) throw StubBackend.ApiError(400, "Name is required")
        if (email != null) {
            val mail = requireEmail(email)
            if (findByEmail(mail).let { it != null && it !== user }) {
                throw StubBackend.ApiError(409, "This email belongs to another account")
            }
            user.email = mail
        }
        user.name = name
        if (locationName != null) user.locationName = locationName
        user.isProfileComplete = true
    }
}
