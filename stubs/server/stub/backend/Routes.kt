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
        b.route("PUT", "api/vendor/availability") { r ->
            s.updateAvailability(s.userFor(r.token), r.bool("isAvailable"), r.str("message"))
            ok("Availability updated")
        }
        b.route("PUT", "api/vendor/call-settings") { r ->
            val user = s.userFor(r.token)
            user.callSettings = s.validSettings(settings(r))
            mapOf("success" to true, "message" to "Call settings saved", "callSettings" to user.callSettings)
        }
        b.route("GET", "api/vendor/stats") { r ->
            val user = s.userFor(r.token)
            val qrs = s.qrCodesOf(user)
            val calls = s.callsOf(user)
            mapOf(
                "success" to true, "profile" to profile(user),
                "stats" to mapOf(
                    "totalQRCodes" to qrs.size, "activeQRCodes" to qrs.count { it.isActive },
                    "totalCalls" to calls.size, "answeredCalls" to calls.count { it.answeredAt != null },
                    "missedCalls" to calls.count { it.status == "missed" },
                    "callsToday" to calls.count { s.isToday(it.startedAt) }
                )
            )
        }
        b.route("GET", "api/vendor/calls") { r ->
            val calls = s.callsOf(s.userFor(r.token))
            page(r, calls).let { (items, pagination) ->
                mapOf("success" to true, "calls" to items.map { call(it) }, "pagination" to pagination)
            }
        }

        // ── QR codes ────────────────────────────────────────────────────────
        b.route("GET", "api/qrcode") { r ->
            val user = s.userFor(r.token)
            val qrs = s.qrCodesOf(user)
            mapOf(
                "success" to true, "qrCodes" to qrs.map { qr(b, it) },
                "plan" to mapOf("maxQRCodes" to user.maxQRCodes, "currentCount" to qrs.size)
            )
        }
        b.route("POST", "api/qrcode") { r ->
            mapOf("success" to true, "qrCode" to qr(b, s.createQr(s.userFor(r.token), r.str("label"))), "message" to "QR code created")
        }
        b.route("PATCH", "api/qrcode/{id}/toggle") { r ->
            val qr = s.toggleQr(s.userFor(r.token), r.params[0])
            mapOf("success" to true, "isActive" to qr.isActive)
        }
        b.route("PATCH", "api/qrcode/{id}/label") { r ->
            mapOf("success" to true, "qrCode" to qr(b, s.renameQr(s.userFor(r.token), r.params[0], r.str("label"))))
        }
        b.route("PATCH", "api/qrcode/{id}/settings") { r ->
            s.updateQrSettings(s.userFor(r.token), r.params[0], settings(r))
            ok("Settings saved")
        }
        b.route("GET", "qr/{uniqueId}.png") { r ->
            val qr = synchronized(s) { s.qrCodes.firstOrNull { it.uniqueId == r.params[0] } }
                ?: throw ApiError(404, "QR code not found")
            QrImage.png(callUrl(b, qr))
        }

        // ── Family ──────────────────────────────────────────────────────────
        b.route("GET", "api/family") { r ->
            mapOf("success" to true, "members" to s.familyOf(s.userFor(r.token)).map { member(it) })
        }
        b.route("POST", "api/family") { r ->
            mapOf("success" to true, "member" to member(s.addMember(s.userFor(r.token), r.str("name"), r.str("relation"))))
        }
        b.route("PUT", "api/family/{id}") { r ->
            val m = s.updateMember(s.userFor(r.token), r.params[0], r.str("name"), r.str("relation"))
            mapOf("success" to true, "member" to member(m))
        }
        b.route("DELETE", "api/family/{id}") { r ->
            s.deleteMember(s.userFor(r.token), r.params[0])
            ok("Member removed")
        }
        b.route("PATCH", "api/family/{id}/dnd") { r ->
            val m = s.memberOf(s.userFor(r.token), r.params[0])
            synchronized(s) { m.dnd = !m.dnd }
            mapOf("success" to true, "dnd" to m.dnd)
        }

        // ── Support tickets ─────────────────────────────────────────────────
        b.route("GET", "api/support") { r ->
            val tickets = s.ticketsOf(s.userFor(r.token), r.query["status"])
            page(r, tickets).let { (items, pagination) ->
                mapOf("success" to true, "data" to items.map { ticket(it) }, "pagination" to pagination)
            }
        }
        b.route("POST", "api/support") { r ->
            val t = s.createTicket(s.userFor(r.token), r.str("subject"), r.str("message"), r.str("category"), r.str("priority"))
            mapOf("success" to true, "ticketNumber" to t.ticketNumber, "id" to t.id, "message" to "Ticket created")
        }
        b.route("GET", "api/support/{id}") { r ->
            mapOf("success" to true, "data" to ticket(s.ticketOf(s.userFor(r.token), r.params[0])))
        }
        b.route("POST", "api/support/{id}/reply") { r ->
            s.reply(s.userFor(r.token), r.params[0], r.str("message"))
            ok("Reply sent")
        }

        // ── Blocked visitors ────────────────────────────────────────────────
        b.route("GET", "api/blocked") { r ->
            val list = s.blockedOf(s.userFor(r.token))
            mapOf("success" to true, "blocked" to list.map { mapOf("ip" to it.ip, "note" to it.note, "createdAt" to iso(it.createdAt)) })
        }
        b.route("POST", "api/blocked") { r ->
            s.block(s.userFor(r.token), r.str("callId"), r.str("note"))
            ok("Visitor blocked")
        }
        b.route("DELETE", "api/blocked/{ip}") { r ->
            s.unblock(s.userFor(r.token), r.params[0])
            ok("Visitor unblocked")
        }

        // ── Plans ───────────────────────────────────────────────────────────
        b.route("GET", "api/subscription/plans") { r ->
            s.userFor(r.token)
            mapOf("success" to true, "plans" to s.plans.map { plan(it) })
        }
    }

    private const val PAGE_SIZE = 20

    /** One page (?page=, from 1) of [items] and its PaginationDto. */
    private fun <T> page(r: StubBackend.Request, items: List<T>): Pair<List<T>, Map<String, Int>> {
        val page = r.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val pages = maxOf(1, (items.size + PAGE_SIZE - 1) / PAGE_SIZE)
        return items.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE) to
            mapOf("page" to page, "totalPages" to pages, "total" to items.size)
    }

    private fun settings(r: StubBackend.Request) = Store.CallSettings(
        audioEnabled = r.bool("audioEnabled") ?: throw ApiError(400, "audioEnabled is required"),
        videoEnabled = r.bool("videoEnabled") ?: throw ApiError(400, "videoEnabled is required"),
        defaultMode = r.str("defaultMode") ?: "audio",
        allowModeSwitch = r.bool("allowModeSwitch") ?: true,
        autoReplyEnabled = r.bool("autoReplyEnabled") ?: false,
        autoReplyMessage = r.str("autoReplyMessage")
    )

    fun callUrl(b: StubBackend, qr: Store.QrCode) = "${b.baseUrl}call/${qr.uniqueId}"

    /** A QrCodeDto. */
    private fun qr(b: StubBackend, qr: Store.QrCode) = mapOf(
        "id" to qr.id, "label" to qr.label, "uniqueId" to qr.uniqueId,
        "qrImageUrl" to "${b.baseUrl}qr/${qr.uniqueId}.png", "callUrl" to callUrl(b, qr),
        "isActive" to qr.isActive, "createdAt" to iso(qr.createdAt),
        "activatedAt" to qr.activatedAt?.let { iso(it) }, "callSettings" to qr.callSettings
    )

    /** A CallDto. */
    private fun call(c: Store.Call) = mapOf(
        "_id" to c.id, "qrCodeId" to mapOf("_id" to c.qr.id, "label" to c.qr.label),
        "status" to c.status, "startedAt" to iso(c.startedAt),
        "answeredAt" to c.answeredAt?.let { iso(it) }, "endedAt" to c.endedAt?.let { iso(it) },
        "duration" to c.duration
    )

    private fun member(m: Store.FamilyMember) = mapOf(
        "_id" to m.id, "name" to m.name, "relation" to m.relation, "dnd" to m.dnd, "createdAt" to iso(m.createdAt)
    )

    private fun ticket(t: Store.Ticket) = mapOf(
        "_id" to t.id, "ticketNumber" to t.ticketNumber, "subject" to t.subject, "category" to t.category,
        "priority" to t.priority, "status" to t.status, "createdAt" to iso(t.createdAt),
        "lastRepliedAt" to t.lastRepliedAt?.let { iso(it) },
        "messages" to t.messages.map {
            mapOf("body" to it.body, "fromRole" to it.fromRole, "authorName" to it.authorName,
                "isInternal" to false, "createdAt" to iso(it.createdAt))
        }
    )

    private fun plan(p: Store.Plan) = mapOf(
        "id" to p.id, "name" to p.name, "slug" to p.slug, "description" to p.description,
        "monthlyPrice" to p.monthlyPrice, "yearlyPrice" to p.yearlyPrice, "currency" to "INR",
        "isPopular" to p.isPopular, "color" to p.color,
        "features" to mapOf(
            "maxQRCodes" to p.maxQRCodes, "callHistoryDays" to p.callHistoryDays,
            "exportEnabled" to p.exportEnabled, "supportTier" to if (p.isPopular) "priority" else "standard",
            "customBranding" to (p.slug == "business-pro"), "videoEnabled" to true, "audioEnabled" to true
        )
    )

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
            "status" to when {
                user.plan == "free" -> "free"
                (user.planExpiresAt ?: Long.MAX_VALUE) < System.currentTimeMillis() -> "expired"
                else -> "active"
            },
            "maxQRCodes" to user.maxQRCodes,
            "expiresAt" to user.planExpiresAt?.let { iso(it) }
        ),
        "availability" to mapOf("isAvailable" to user.isAvailable, "message" to user.availabilityMessage)
    )
}
