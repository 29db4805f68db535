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

    class QrCode(val id: String, val vendorId: String, val uniqueId: String, var label: String) {
        var isActive = true
        val createdAt = System.currentTimeMillis()
        var activatedAt: Long? = createdAt
        var callSettings = CallSettings()
    }

    class Call(
        val id: String,
        val vendorId: String,
        val qr: QrCode,
        val visitorIp: String,
        val channel: String,
        val agoraToken: String
    ) {
        /** ringing, then answered and ended, or declined, or missed. */
        var status = "ringing"
        var startedAt = System.currentTimeMillis()
        var answeredAt: Long? = null
        var endedAt: Long? = null
        val duration: Int get() = answeredAt?.let { a -> endedAt?.let { ((it - a) / 1000).toInt() } } ?: 0
        val finished: Boolean get() = status == "ended" || status == "declined" || status == "missed"
    }

    class FamilyMember(val id: String, val vendorId: String, var name: String, var relation: String) {
        var dnd = false
        val createdAt = System.currentTimeMillis()
    }

    class Ticket(
        val id: String,
        val vendorId: String,
        val ticketNumber: String,
        val subject: String,
        val category: String,
        val priority: String
    ) {
        /** open, in_progress, resolved or closed; support staff move it on. */
        var status = "open"
        val createdAt = System.currentTimeMillis()
        var lastRepliedAt: Long? = null
        val messages = mutableListOf<TicketMessage>()
    }

    class TicketMessage(val body: String, val fromRole: String, val authorName: String?) {
        val createdAt = System.currentTimeMillis()
    }

    class Blocked(val vendorId: String, val ip: String, val note: String?) {
        val createdAt = System.currentTimeMillis()
    }

    class Plan(
        val id: String, val name: String, val slug: String, val description: String,
        val monthlyPrice: Double, val yearlyPrice: Double, val maxQRCodes: Int,
        val callHistoryDays: Int, val exportEnabled: Boolean, val isPopular: Boolean, val color: String
    )

    val qrCodes = mutableListOf<QrCode>()
    val calls = mutableListOf<Call>()
    val family = mutableListOf<FamilyMember>()
    val tickets = mutableListOf<Ticket>()
    val blocked = mutableListOf<Blocked>()

    /** The plans on offer; every vendor starts on the free one, and payment is not part of the app. */
    val plans = listOf(
        Plan("plan_free", "Free", "free", "One QR code for one door", 0.0, 0.0, 1, 7, false, false, "#6B7280"),
        Plan("plan_home", "Smart Home", "smart-home", "A few doors and family members", 49.0, 365.0, 3, 90, false, true, "#4F46E5"),
        Plan("plan_business", "Business Pro", "business-pro", "Offices, shops and delivery hubs", 199.0, 1999.0, 10, 365, true, false, "#059669")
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
        // Only the middle, payload segment is decoded. The token's signature is never checked
        // here, whereas a Google ID token is meant to be verified against Google's signing keys,
        // so any well-formed token whose claims pass the test below is accepted.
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

    fun updateAvailability(user: User, isAvailable: Boolean?, message: String?) {
        user.isAvailable = isAvailable ?: throw StubBackend.ApiError(400, "isAvailable is required")
        user.availabilityMessage = message
    }

    fun validSettings(settings: CallSettings?): CallSettings {
        val s = settings ?: throw StubBackend.ApiError(400, "Call settings are required")
        if (s.defaultMode != "audio" && s.defaultMode != "video") {
            throw StubBackend.ApiError(400, "defaultMode must be audio or video")
        }
        return s
    }

    // ── QR codes ────────────────────────────────────────────────────────────

    fun qrCodesOf(user: User): List<QrCode> = synchronized(this) {
        qrCodes.filter { it.vendorId == user.id }.sortedByDescending { it.createdAt }
    }

    fun planName(user: User): String = plans.firstOrNull { it.slug == user.plan }?.name ?: "Free"

    /** A new QR code, within the number the vendor's plan allows. */
    @Synchronized
    fun createQr(user: User, label: String?): QrCode {
        val name = label ?: throw StubBackend.ApiError(400, "Label is required")
        if (qrCodes.count { it.vendorId == user.id } >= user.maxQRCodes) {
            throw StubBackend.ApiError(
                403,
                "Your ${planName(user)} plan allows a maximum of ${user.maxQRCodes} QR code" +
                    (if (user.maxQRCodes == 1) "" else "s") + ". Upgrade your plan to add more."
            )
        }
        return QrCode(newId(), user.id, newToken().take(12), name).also { qrCodes += it }
    }

    fun qrOf(user: User, id: String): QrCode = synchronized(this) {
        qrCodes.firstOrNull { it.id == id && it.vendorId == user.id }
    } ?: throw StubBackend.ApiError(404, "QR code not found")

    @Synchronized
    fun toggleQr(user: User, id: String): QrCode = qrOf(user, id).apply {
        isActive = !isActive
        if (isActive) activatedAt = System.currentTimeMillis()
    }

    fun renameQr(user: User, id: String, label: String?): QrCode =
        qrOf(user, id).apply { this.label = label ?: throw StubBackend.ApiError(400, "Label is required") }

    fun updateQrSettings(user: User, id: String, settings: CallSettings?): QrCode =
        qrOf(user, id).apply { callSettings = validSettings(settings) }

    // ── Calls ───────────────────────────────────────────────────────────────

    fun callsOf(user: User): List<Call> = synchronized(this) {
        calls.filter { it.vendorId == user.id && it.finished }.sortedByDescending { it.startedAt }
    }

    fun callOf(user: User, id: String?): Call = synchronized(this) {
        calls.firstOrNull { it.id == id && it.vendorId == user.id }
    } ?: throw StubBackend.ApiError(404, "Call not found")

    /**
     * A visitor's scan rings the QR's vendor: a new ringing call, unless the QR is switched off,
     * the vendor is not available or the visitor is blocked.
     */
    @Synchronized
    fun ring(uniqueId: String, visitorIp: String): Call {
        val qr = qrCodes.firstOrNull { it.uniqueId == uniqueId }
            ?: throw StubBackend.ApiError(404, "This doorbell does not exist")
        val vendor = users.getValue(qr.vendorId)
        if (!qr.isActive) throw StubBackend.ApiError(409, "This doorbell is switched off")
        if (!vendor.isAvailable) {
            throw StubBackend.ApiError(409, vendor.callSettings.autoReplyMessage
                ?.takeIf { vendor.callSettings.autoReplyEnabled } ?: "Nobody can answer right now")
        }
        if (blocked.any { it.vendorId == vendor.id && it.ip == visitorIp }) {
            throw StubBackend.ApiError(403, "You cannot ring this doorbell")
        }
        val id = newId()
        return Call(id, vendor.id, qr, visitorIp, "call_$id", newToken()).also { calls += it }
    }

    /** Moves a call on from [from] (any state when null); false when it was not in that state. */
    @Synchronized
    fun settle(call: Call, status: String, vararg from: String): Boolean {
        if (from.isNotEmpty() && call.status !in from) return false
        call.status = status
        if (status == "answered") call.answeredAt = System.currentTimeMillis() else call.endedAt = System.currentTimeMillis()
        return true
    }

    fun isToday(millis: Long): Boolean = iso(millis).take(10) == iso(System.currentTimeMillis()).take(10)

    // ── Blocked visitors ────────────────────────────────────────────────────

    fun blockedOf(user: User): List<Blocked> = synchronized(this) {
        blocked.filter { it.vendorId == user.id }.sortedByDescending { it.createdAt }
    }

    /** Blocks the visitor behind one of the vendor's calls, by that caller's IP. */
    @Synchronized
    fun block(user: User, callId: String?, note: String?): Blocked {
        val call = callOf(user, callId)
        return blocked.firstOrNull { it.vendorId == user.id && it.ip == call.visitorIp }
            ?: Blocked(user.id, call.visitorIp, note).also { blocked += it }
    }

    @Synchronized
    fun unblock(user: User, ip: String) {
        if (!blocked.removeIf { it.vendorId == user.id && it.ip == ip }) {
            throw StubBackend.ApiError(404, "This visitor is not blocked")
        }
    }

    // ── Family ──────────────────────────────────────────────────────────────

    fun familyOf(user: User): List<FamilyMember> = synchronized(this) {
        family.filter { it.vendorId == user.id }.sortedBy { it.createdAt }
    }

    fun memberOf(user: User, id: String): FamilyMember = synchronized(this) {
        family.firstOrNull { it.id == id && it.vendorId == user.id }
    } ?: throw StubBackend.ApiError(404, "Family member not found")

    @Synchronized
    fun addMember(user: User, name: String?, relation: String?): FamilyMember =
        FamilyMember(newId(), user.id, name ?: throw StubBackend.ApiError(400, "Name is required"), relation ?: "")
            .also { family += it }

    fun updateMember(user: User, id: String, name: String?, relation: String?): FamilyMember =
        memberOf(user, id).apply {
            this.name = name ?: throw StubBackend.ApiError(400, "Name is required")
            this.relation = relation ?: ""
        }

    @Synchronized
    fun deleteMember(user: User, id: String) {
        family.remove(memberOf(user, id))
    }

    // ── Support tickets ─────────────────────────────────────────────────────

    fun ticketsOf(user: User, status: String?): List<Ticket> = synchronized(this) {
        tickets.filter { it.vendorId == user.id && (status == null || it.status == status) }
            .sortedByDescending { it.createdAt }
    }

    fun ticketOf(user: User, id: String): Ticket = synchronized(this) {
        tickets.firstOrNull { it.id == id && it.vendorId == user.id }
    } ?: throw StubBackend.ApiError(404, "Ticket not found")

    @Synchronized
    fun createTicket(user: User, subject: String?, message: String?, category: String?, priority: String?): Ticket {
        if (subject == null) throw StubBackend.ApiError(400, "Subject is required")
        if (message == null) throw StubBackend.ApiError(400, "Message is required")
        val ticket = Ticket(newId(), user.id, "TKT-%05d".format(10001 + tickets.size), subject,
            category ?: "general", priority ?: "medium")
        ticket.messages += TicketMessage(message, "vendor", user.name)
        tickets += ticket
        return ticket
    }

    @Synchronized
    fun reply(user: User, id: String, message: String?) {
        val ticket = ticketOf(user, id)
        if (message == null) throw StubBackend.ApiError(400, "Message is required")
        if (ticket.status == "resolved" || ticket.status == "closed") {
            throw StubBackend.ApiError(409, "This ticket is ${ticket.status}")
        }
        ticket.messages += TicketMessage(message, "vendor", user.name)
        ticket.lastRepliedAt = System.currentTimeMillis()
    }
}
