/*
 * Covers the support-side screens against the stub backend: blocked visitors, plan detail, help
 * and contact, tickets and their threads, and the row adapters' status and date formatting. Data
 * is seeded straight into the store, and each screen is reached from the drawer or built with
 * Robolectric. The test then waits until an adapter count or label reflects the backend's reply.
 * all() flattens a view tree so that texts() can read every TextView with a given id in layout
 * order, in RecyclerViews and plain containers alike.
 */
package com.evmevel.qrbell

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmevel.qrbell.activities.BlockedVisitorsA
import com.evmevel.qrbell.activities.HelpSupportA
import com.evmevel.qrbell.activities.PlanDetailA
import com.evmevel.qrbell.activities.TicketDetailA
import com.evmevel.qrbell.activities.TicketListA
import com.evmevel.qrbell.data.remote.dto.BlockedVisitorDto
import com.evmevel.qrbell.data.remote.dto.TicketDto
import com.evmevel.qrbell.data.remote.dto.TicketMessageDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.backend.Store

class SupportTest : AppTest() {

    /**
     * Uses the default locale and the pattern the rows are expected to show, so expected dates
     * follow whatever locale the test runs in.
     */
    private fun day(millis: Long) = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(millis))

    private fun toast() = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()

    /**
     * Returns the view itself, then each child's subtree in child order, so a leaf gives a
     * one-item list and rows come out top to bottom.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Each match is cast to TextView, so every view carrying this id must be a text view or the
     * cast throws.
     */
    private fun ViewGroup.texts(id: Int) = all().filter { it.id == id }.map { (it as TextView).text.toString() }

    @Test
    fun blockedVisitorsAreListedAndUnblocked() {
        val user = signIn(vendor())
        val qr = store.createQr(user, "Front door")
        // A visitor can be blocked only through a call, so each one rings, has the call declined,
        // and is then blocked by call id; the null note is left for the row's placeholder.
        for ((ip, note) in listOf("203.0.113.7" to null, "198.51.100.4" to "Kept ringing at night")) {
            val call = store.ring(qr.uniqueId, ip)
            store.settle(call, "declined")
            store.block(user, call.id, note)
        }
        val screen = fromDrawer<BlockedVisitorsA>(R.id.nav_blocked)
        val rv = screen.findViewById<RecyclerView>(R.id.rvBlocked)
        idleUntil { rv.adapter!!.itemCount == 2 }
        // Row order is the same in both lists, so zipping by position pairs each row's ip with its
        // own note.
        assertEquals(mapOf("203.0.113.7" to "No reason given", "198.51.100.4" to "Kept ringing at night"),
            rv.texts(R.id.tvIp).zip(rv.texts(R.id.tvNote)).toMap())
        // Dates are built from the store's createdAt in the store's own order, so the list must
        // keep that order.
        assertEquals(store.blockedOf(user).map { day(it.createdAt) }, rv.texts(R.id.tvDate))

        val first = rv.texts(R.id.tvIp)[0]
        // Unblocks whichever visitor sits in the first row, then checks that the list and the
        // store agree on who remains.
        rv.row(0).findViewById<View>(R.id.btnUnblock).tap()
        idleUntil { rv.adapter!!.itemCount == 1 }
        assertEquals(rv.texts(R.id.tvIp), store.blockedOf(user).map { it.ip })
        assertFalse(first in rv.texts(R.id.tvIp))
        rv.row(0).findViewById<View>(R.id.btnUnblock).tap()
        idleUntil { screen.findViewById<View>(R.id.layoutEmpty).isShown && !rv.isShown }
        assertTrue(store.blockedOf(user).isEmpty())

        // Two rows unblocked in quick succession: the first reply comes back before the second.
        for (ip in listOf("203.0.113.8", "203.0.113.9")) store.block(user, store.ring(qr.uniqueId, ip).also { store.settle(it, "declined") }.id, null)
        val again = Robolectric.buildActivity(BlockedVisitorsA::class.java).setup().get()
        val rows = again.findViewById<RecyclerView>(R.id.rvBlocked)
        idleUntil { rows.adapter!!.itemCount == 2 }
        val (unblockFirst, unblockSecond) = listOf(rows.row(0), rows.row(1)).map { it.findViewById<View>(R.id.btnUnblock) }
        unblockFirst.tap()
        // Polls the store rather than the UI, so the first unblock has reached the backend before
        // the second tap; the 200 ms sleep then leaves time for that reply to come back.
        while (store.blockedOf(user).size != 1) Thread.sleep(10)
        Thread.sleep(200)
        unblockSecond.tap()
        // Requiring a zero count as well as the empty layout shows that the second row was really
        // removed, not just hidden.
        idleUntil { again.findViewById<View>(R.id.layoutEmpty).isShown && rows.adapter!!.itemCount == 0 }
        assertTrue(store.blockedOf(user).isEmpty())
    }

    @Test
    fun planDetailShowsTheSubscriptionAndThePlansOnOffer() {
        val user = signIn(vendor())
        val screen = fromDrawer<PlanDetailA>(R.id.nav_subscription)
        val plans = screen.findViewById<ViewGroup>(R.id.plansContainer)
        // A fresh vendor has no subscription, so the screen settles on the free plan with three
        // plans offered.
        idleUntil { screen.text(R.id.tvPlanStatus) == "Free Plan" && plans.childCount == 3 }
        assertEquals(listOf("No subscription", "No subscription", "1", "—"),
            listOf(R.id.tvStatusChip, R.id.tvDetailStatus, R.id.tvMaxQr, R.id.tvExpiry).map { screen.text(it) })
        assertEquals(listOf("1 QR code", "Basic incoming calls", "Audio calls only", "7-day call history"),
            screen.findViewById<ViewGroup>(R.id.featuresContainer).texts(R.id.tvFeature))

        // Buttons are collected by walking the container, so they come out in card order.
        val choose = plans.all().filterIsInstance<Button>()
        assertEquals(listOf("Choose Free", "Choose Smart Home", "Choose Business Pro"), choose.map { it.text.toString() })
        assertTrue(plans.all().any { it is TextView && it.text == "₹49/mo  •  ₹365/yr" })
        choose[1].tap()
        // Choosing a paid plan only shows a toast, and the user's plan and QR limit stay
        // unchanged.
        assertEquals("Payment integration coming soon", toast())
        assertEquals("free", user.plan)
        assertEquals(1, user.maxQRCodes)

        // A failed load shows the free plan with its single QR code.
        signIn(vendor()).also { store.users.remove(it.id) }
        // The previous line removed the new user from the store while the session keeps its token,
        // so this screen's plan request fails.
        val failed = Robolectric.buildActivity(PlanDetailA::class.java).setup().get()
        idleUntil { failed.text(R.id.tvPlanStatus) == "Free Plan" }
        assertEquals("1", failed.text(R.id.tvMaxQr))
    }

    @Test
    fun helpOpensTheFaqSendsContactIntentsAndSubmitsTickets() {
        val user = signIn(vendor())
        val screen = fromDrawer<HelpSupportA>(R.id.nav_help)
        val faq = screen.findViewById<ViewGroup>(R.id.faqContainer)
        // findViewById returns the first match, so this is the first FAQ item's answer, toggled by
        // the first header below.
        val answer = faq.findViewById<View>(R.id.tvAnswer)
        faq.findViewById<View>(R.id.faqHeader).tap()
        assertTrue(answer.isShown)
        faq.findViewById<View>(R.id.faqHeader).tap()
        assertFalse(answer.isShown)

        screen.findViewById<View>(R.id.btnEmail).tap()
        val mail = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@helpdesk.example", mail.dataString)
        assertEquals("QRBell Support Request", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        screen.findViewById<View>(R.id.btnWhatsApp).tap()
        assertEquals("https://wa.me/15550100000", shadowOf(screen).nextStartedActivity.dataString)
        // On a phone with no app for them:
        shadowOf(app).checkActivities(true)
        // With checkActivities(true), starting an intent that no activity resolves throws, so the
        // screen's fallback toasts run.
        screen.findViewById<View>(R.id.btnEmail).tap()
        assertEquals("No email app found", toast())
        screen.findViewById<View>(R.id.btnWhatsApp).tap()
        assertEquals("WhatsApp not installed", toast())

        val submit = screen.findViewById<View>(R.id.btnSubmitTicket)
        submit.tap()
        // Validation checks the subject first and then the message, setting an error on each field
        // before any request is sent.
        assertEquals("Subject is required", screen.findViewById<EditText>(R.id.etTicketSubject).error)
        screen.findViewById<EditText>(R.id.etTicketSubject).type("Bell does not ring")
        submit.tap()
        assertEquals("Describe your issue", screen.findViewById<EditText>(R.id.etTicketMessage).error)
        screen.findViewById<EditText>(R.id.etTicketMessage).type("Visitors scan the sticker but no call comes.")
        submit.tap()
        // The reference number is assigned by the backend, so the test waits for the toast's
        // prefix and then reads the number from the store.
        idleUntil { toast()?.startsWith("Ticket submitted") == true }
        val ticket = store.ticketsOf(user, null).single()
        assertEquals("Ticket submitted! Ref: ${ticket.ticketNumber}", toast())
        assertEquals("Visitors scan the sticker but no call comes.", ticket.messages.single().body)
        // A successful submit clears the form.
        assertEquals("", screen.text(R.id.etTicketSubject))
    }

    @Test
    fun ticketsAreFilteredOpenedAndAnswered() {
        val user = signIn(vendor())
        // The support reply is appended directly, so the thread opens with two messages.
        val open = store.createTicket(user, "Bell does not ring", "No calls since Monday.", null, null)
        open.messages += Store.TicketMessage("Which phone do you use?", "support", null)
        // Support staff resolve tickets.
        val done = store.createTicket(user, "Change my email", "Please update it.", null, null).apply { status = "resolved" }

        val list = fromDrawer<TicketListA>(R.id.nav_tickets)
        val rv = list.findViewById<RecyclerView>(R.id.rvTickets)
        // All tickets load first, and each chip then filters by status; no ticket is in progress,
        // so that chip shows the empty layout.
        idleUntil { rv.adapter?.itemCount == 2 }
        list.findViewById<View>(R.id.chipResolved).tap()
        idleUntil { rv.isShown && rv.texts(R.id.tvSubject) == listOf("Change my email") }
        list.findViewById<View>(R.id.chipInProgress).tap()
        idleUntil { list.findViewById<View>(R.id.layoutEmpty).isShown }
        list.findViewById<View>(R.id.chipOpen).tap()
        idleUntil { rv.isShown && rv.texts(R.id.tvSubject) == listOf("Bell does not ring") }
        assertEquals("#${open.ticketNumber}", rv.texts(R.id.tvTicketNumber).single())

        rv.row(0).tap()
        val detail = launch<TicketDetailA>(nextStarted(list))
        val messages = detail.findViewById<RecyclerView>(R.id.rvMessages)
        idleUntil { messages.adapter!!.itemCount == 2 }
        // The vendor's opening message is labelled with the vendor's name, and the support reply
        // is labelled Support.
        assertEquals(listOf("Asha Rao", "Support"), messages.texts(R.id.tvAuthor))
        assertEquals("Open", detail.text(R.id.tvStatusChip))
        detail.findViewById<EditText>(R.id.etReply).type("A Pixel 7.")
        detail.findViewById<View>(R.id.btnSend).tap()
        idleUntil { messages.adapter!!.itemCount == 3 }
        // A sent reply appears as the third row, labelled You rather than by name, and is also
        // stored on the ticket.
        assertEquals("You: A Pixel 7.", messages.row(2).let {
            "${it.findViewById<TextView>(R.id.tvAuthor).text}: ${it.findViewById<TextView>(R.id.tvBody).text}" })
        assertEquals("A Pixel 7.", open.messages.last().body)
        assertTrue(detail.findViewById<View>(R.id.layoutReply).isShown)

        // The ticket_id extra opens a ticket directly by id, which is what tapping a row is
        // expected to pass.
        val resolved = launch<TicketDetailA>(Intent(app, TicketDetailA::class.java).putExtra("ticket_id", done.id))
        idleUntil { resolved.text(R.id.tvStatusChip) == "Resolved" }
        assertFalse(resolved.findViewById<View>(R.id.layoutReply).isShown)
    }

    @Test
    fun statusStylingAndDateFallback() {
        // The adapters are used outside any activity, so rows are inflated against the app theme
        // for their styled attributes to resolve.
        val themed = android.view.ContextThemeWrapper(app, R.style.Theme_QRBell)
        val parent = RecyclerView(themed).apply { layoutManager = LinearLayoutManager(themed) }
        // Creates and binds one holder per item with view type 0 and returns the bound item views,
        // with no layout pass.
        fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.rows() =
            (0 until itemCount).map { i -> createViewHolder(parent, 0).also { bindViewHolder(it, i) }.itemView }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

        // Ticket rows: each status its label and colour, an unknown one its own text in grey; a date
        // the app cannot read shows as sent, a missing one as nothing.
        val statuses = listOf("open", "in_progress", "resolved", "closed", "escalated")
        val dates = listOf("2024-03-05T10:00:00.000Z", "2024-03-05", null, "2024-03-05T10:00:00Z", "")
        // Each status is paired with a different date form: ISO with milliseconds, date only,
        // null, ISO without milliseconds, and empty.
        val tickets = TicketListA.TicketsAdapter(statuses.zip(dates).map { (s, d) ->
            TicketDto("t$s", "TKT-1", "Subject", null, null, s, null, null, d)
        }) {}.rows()
        // Known statuses map to title-case labels, and escalated has no mapping, so it shows its
        // raw text.
        assertEquals(listOf("Open", "In Progress", "Resolved", "Closed", "escalated"), tickets.map { it.text(R.id.tvStatus) })
        // Closed and the unknown status are expected to share one colour.
        assertEquals(listOf(0xFF6366F1, 0xFFF59E0B, 0xFF10B981, 0xFF6B7280, 0xFF6B7280).map { it.toInt() },
            tickets.map { (it.findViewById<View>(R.id.tvStatus).background as GradientDrawable).color!!.defaultColor })
        // Only the form with milliseconds is parsed; the same instant without milliseconds counts
        // as unreadable and is shown as given.
        assertEquals(listOf("05 Mar 2024", "2024-03-05", "", "2024-03-05T10:00:00Z", ""), tickets.map { it.text(R.id.tvDate) })

        // Blocked rows fall back the same way; a ticket message's time shows nothing instead.
        assertEquals(listOf("05 Mar 2024", "yesterday", ""), BlockedVisitorsA.BlockedAdapter(
            listOf("2024-03-05T10:00:00.000Z", "yesterday", null).map { BlockedVisitorDto("1.2.3.4", null, it) }) {}
            .rows().map { it.text(R.id.tvDate) })
        // The first row checks only the time, which stays empty for an unreadable value. The rest
        // check the author: a vendor message shows You, a support message with no name shows
        // Support, and a named one shows its name.
        assertEquals(listOf("", "You", "Support", "Meera (support)"), TicketDetailA.MessageAdapter(listOf(
            TicketMessageDto(body = "b", fromRole = "vendor", authorName = null, createdAt = "yesterday"),
            TicketMessageDto(body = "b", fromRole = "vendor", authorName = null, createdAt = null),
            TicketMessageDto(body = "b", fromRole = "support", authorName = null, createdAt = null),
            TicketMessageDto(body = "b", fromRole = "support", authorName = "Meera (support)", createdAt = null)
        )).rows().let { listOf(it[0].text(R.id.tvTime)) + it.drop(1).map { r -> r.text(R.id.tvAuthor) } })

        // The plan: an active one shows the server's limit and expiry, a lapsed one the basic list.
        val user = signIn(vendor()).apply { plan = "smart-home"; maxQRCodes = 3 }
        // 30L * 86_400_000 is thirty days in milliseconds; the Long operand keeps the product,
        // 2,592,000,000, from overflowing Int's 2,147,483,647.
        for ((expires, labels) in listOf(
            System.currentTimeMillis() + 30L * 86_400_000 to listOf("Active Plan", "Active", "Up to 3 QR codes"),
            System.currentTimeMillis() - 86_400_000 to listOf("Expired Plan", "Expired", "1 QR code"))) {
            user.planExpiresAt = expires
            val screen = Robolectric.buildActivity(PlanDetailA::class.java).setup().get()
            idleUntil { screen.text(R.id.tvPlanStatus) == labels[0] }
            val features = screen.findViewById<ViewGroup>(R.id.featuresContainer).texts(R.id.tvFeature)
            assertEquals(labels, listOf(screen.text(R.id.tvPlanStatus), screen.text(R.id.tvStatusChip), features[0]))
            // The limit field shows 3 in both cases: a lapsed plan still shows the server's
            // maxQRCodes there, while its feature list falls back to the basic one.
            assertEquals(listOf("3", day(expires)), listOf(screen.text(R.id.tvMaxQr), screen.text(R.id.tvExpiry)))
        }
    }
}
