/*
 * Tests Home's dashboard and the Activity tab against calls seeded in the store, where visitorCall
 * backdates each call by agoMs to set its day. Each UI test signs in a new vendor, seeds calls,
 * opens MainActivity and waits on the view's contents. The last test checks the mapping from
 * CallDto to the UI model, and the duration text, with no UI at all.
 */
package com.evmevel.qrbell

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evmevel.qrbell.activities.visitor.VisitorDetailA
import com.evmevel.qrbell.data.remote.dto.CallDto
import com.evmevel.qrbell.data.remote.dto.CallQrRef
import com.evmevel.qrbell.fragments.ActivityF
import com.evmevel.qrbell.fragments.HomeF
import com.evmevel.qrbell.fragments.HomeF.Companion.toVisitorUiModel
import com.evmevel.qrbell.models.CallStatus
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeActivityTest : AppTest() {

    /**
     * One day in milliseconds: 24 × 3,600 × 1,000 = 86,400,000.
     */
    private val day = 24 * 3600 * 1000L

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The list belongs to a fragment that may not be showing yet, so the view id is waited for
     * before it is returned.
     */
    private fun MainActivity.rows(id: Int): RecyclerView {
        idleUntil { findViewById<View>(id) != null }
        return findViewById(id)
    }

    @Test
    fun homeShowsStatsAndTheFiveLatestCalls() {
        val user = signIn(vendor())
        // Four answered calls 0–3 s ago, a missed one 10 s ago and a declined one two days ago
        // give 6 visitors, 1 missed and 5 today, and the recent list shows only the five latest.
        repeat(4) { visitorCall(user, "ended", agoMs = it * 1000L, seconds = 65) }
        visitorCall(user, "missed", agoMs = 10_000)
        visitorCall(user, "declined", agoMs = 2 * day)
        val main = openMain()
        idleUntil { main.rows(R.id.rvRecentVisitors).adapter!!.itemCount == 5 }
        assertEquals("6", main.text(R.id.tvVisitorCount))
        assertEquals("1", main.text(R.id.tvMissedCount))
        assertEquals("↑ 5 calls today", main.text(R.id.tvVisitorDelta))
        assertEquals("No members yet — add family to share calls", main.text(R.id.tvFamilyMembersSub))
    }

    @Test
    fun dndSwitchUpdatesAvailabilityAndShowsTheReplyPromptOrReverts() {
        val user = signIn(vendor())
        // The active reply is put only in local prefs; Home's prompt reads it from there.
        app.getSharedPreferences("smart_replies", 0).edit().putString("active_reply", "Give me 5 minutes").commit()
        val main = openMain()
        val dnd = main.findViewById<MaterialSwitch>(R.id.switchBell)
        // Home's own load of the availability lands before the switch is touched.
        idleUntil { main.findViewById<View>(R.id.statusDot).backgroundTintList != null }
        dnd.tap()
        // The first tap turns DND on, which the backend records as the vendor becoming
        // unavailable.
        idleUntil { !user.isAvailable }
        assertTrue(main.findViewById<View>(R.id.cardSmartReplyPrompt).isShown)
        assertEquals("Active reply: Give me 5 minutes", main.text(R.id.tvActiveReplyHome))

        store.users.remove(user.id) // the backend refuses the next change
        dnd.tap()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to update DND" }
        // The failed second tap, which tried to turn DND off, is reverted, so the switch stays
        // checked.
        assertTrue(dnd.isChecked)
    }

    @Test
    fun shareQrSendsTheActiveQrImageWithItsCallUrl() {
        val user = signIn(vendor())
        val qr = store.createQr(user, "Front Door")
        val main = openMain()
        main.findViewById<View>(R.id.btnShareQrHome).tap()
        // The share is wrapped in a chooser, and the real send intent sits in EXTRA_INTENT.
        val chooser = nextStarted(main)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The text ends with the call path for this QR code's uniqueId, and the image goes through
        // the app's FileProvider authority.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("call/${qr.uniqueId}"))
        val image = share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertEquals("com.evmevel.qrbell.provider", image.authority)

        // See All switches Home to the Activity fragment, which is found by its tag.
        main.findViewById<View>(R.id.btnSeeAll).tap()
        idleUntil { main.supportFragmentManager.findFragmentByTag("ActivityF")?.isVisible == true }
    }

    @Test
    fun activityGroupsCallsByDayAndFilters() {
        val user = signIn(vendor())
        visitorCall(user, "ended", seconds = 125)
        // Ended without an answer: drawn as missed, and listed under Missed too.
        visitorCall(user, "ended").answeredAt = null
        visitorCall(user, "missed", agoMs = day)
        visitorCall(user, "declined", agoMs = 10 * day)
        val main = openMain()
        main.findViewById<View>(R.id.activityTab).tap()
        val list = main.rows(R.id.rvActivity)
        // Seven items: a "Today" header and 2 rows, a "Yesterday" header and 1 row, then one more
        // header and the declined row from ten days ago.
        idleUntil { list.adapter?.itemCount == 7 }
        // Headers are TextViews and call rows are not, so row children map to null; positions 0
        // and 3 are the two headers.
        val labels = (0 until list.childCount).map { (list.getChildAt(it) as? TextView)?.text?.toString() }
        assertEquals("Today", labels[0])
        assertEquals("Yesterday", labels[3])

        main.findViewById<View>(R.id.chipMissed).tap()
        // The Missed filter leaves the unanswered ended call today and yesterday's missed one,
        // each under its header: 4 items.
        idleUntil { list.adapter?.itemCount == 4 }
        main.findViewById<View>(R.id.chipWeek).tap()
        // The Week filter drops only the declined call ten days ago (3 + 2 = 5); the Today filter
        // leaves today's header and 2 rows.
        idleUntil { list.adapter?.itemCount == 5 }
        main.findViewById<View>(R.id.chipToday).tap()
        idleUntil { list.adapter?.itemCount == 3 }
    }

    @Test
    fun activityLoadsTheNextPageOnScrollAndStopsAtTheLast() {
        val user = signIn(vendor())
        // Twenty-five missed calls, all today, fall under one header. The first page gives 20 rows
        // plus the header (21); scrolling to the end loads the other 5 (26).
        repeat(25) { visitorCall(user, "missed", agoMs = it * 1000L) }
        val main = openMain()
        main.findViewById<View>(R.id.activityTab).tap()
        val list = main.rows(R.id.rvActivity)
        idleUntil { list.adapter?.itemCount == 21 }
        list.scrollToPosition(20)
        idleUntil { list.adapter?.itemCount == 26 }
        list.scrollToPosition(25)
        settle()
        // Scrolling to the last row once every call is loaded must not ask for a third page.
        assertTrue(backend.requests.none { it.contains("page=3") })
    }

    @Test
    fun activityShowsItsFailure() {
        // The vendor is removed from the store after sign-in, so the history request fails and the
        // fragment shows the toast.
        signIn(vendor()).also { store.users.remove(it.id) }
        val main = openMain()
        main.findViewById<View>(R.id.activityTab).tap()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to load call history" }
    }

    @Test
    fun visitorDetailBlocksTheVisitorBehindTheCall() {
        val user = signIn(vendor())
        visitorCall(user, "ended", seconds = 65, ip = "198.51.100.23")
        val main = openMain()
        main.findViewById<View>(R.id.activityTab).tap()
        val list = main.rows(R.id.rvActivity)
        // One header and one row; child 1 is the call row that opens the detail screen.
        idleUntil { list.adapter?.itemCount == 2 }
        list.getChildAt(1).tap()
        val next = nextStarted(main)
        val detail = launch<VisitorDetailA>(next)
        assertEquals(detail.getString(R.string.status_answered), detail.findViewById<TextView>(R.id.tvStatusBadge).text.toString())
        // 65 seconds are shown as "1m 5s".
        assertEquals("1m 5s", detail.findViewById<TextView>(R.id.tvDuration).text.toString())
        assertEquals("Front Door", detail.findViewById<TextView>(R.id.tvQrLabel).text.toString())

        detail.findViewById<View>(R.id.btnBlockVisitor).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).tap()
        idleUntil { detail.findViewById<TextView>(R.id.tvBlockLabel).text == "Visitor Blocked" }
        // Blocking records the IP that the call came from.
        assertEquals("198.51.100.23", store.blockedOf(user).single().ip)

        // A new detail screen built from the same intent finds the visitor already blocked and
        // disables the button.
        val again = Robolectric.buildActivity(VisitorDetailA::class.java, next).setup().get()
        assertFalse(again.findViewById<View>(R.id.btnBlockVisitor).isEnabled)
    }

    @Test
    fun callStatusAndDurationMapping() {
        // Only the status, answeredAt, duration and startedAt change between cases; the id, QR
        // reference and the remaining field are fixed.
        fun dto(status: String, answeredAt: String?, duration: Int, startedAt: String?) =
            CallDto("c", CallQrRef("q", "Gate"), status, startedAt, answeredAt, null, duration)
        val started = "2024-01-02T10:00:00Z"
        // "ended" with an answeredAt maps to ANSWERED, and 125 s gives "2m 5s". The .250 fraction
        // of startedAt carries through, so the timestamp is 250 ms later than the whole-second one
        // checked next.
        val answered = dto("ended", started, 125, "2024-01-02T10:00:00.250Z").toVisitorUiModel()
        assertEquals(CallStatus.ANSWERED, answered.status)
        assertEquals("2m 5s", answered.duration)
        assertEquals(1704189600250L, answered.timestamp)
        assertEquals(1704189600000L, dto("answered", null, 0, started).toVisitorUiModel().timestamp)
        // An ended call with no answeredAt and a still-ringing call both show as missed; a missed
        // call has no duration text.
        assertEquals(CallStatus.MISSED, dto("ended", null, 0, started).toVisitorUiModel().status)
        assertEquals(CallStatus.DECLINED, dto("declined", null, 0, started).toVisitorUiModel().status)
        assertEquals(CallStatus.MISSED, dto("ringing", null, 0, started).toVisitorUiModel().status)
        assertNull(dto("missed", null, 0, started).toVisitorUiModel().duration)
        assertEquals("45s", HomeF.formatDuration(45))
    }
}
