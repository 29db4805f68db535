package com.evmevel.qrbell

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evmevel.qrbell.activities.ActiveCallA
import com.evmevel.qrbell.activities.IncomingCallA
import com.evmevel.qrbell.activities.auth.EmailLoginA
import com.evmevel.qrbell.service.CallListenerService
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stub.backend.Store

class CallsTest : AppTest() {

    private val http = OkHttpClient()

    /** What a visitor's phone does: POST to the backend, as its web page would. */
    private fun visitor(path: String): String = http.newCall(
        Request.Builder().url(backend.baseUrl + path).post("{}".toRequestBody("application/json".toMediaType())).build()
    ).execute().use { it.body!!.string() }

    /**
     * The body is parsed for its callId, and the store's own Call with that id is returned, so
     * later checks of status and duration read the record the backend keeps changing; single
     * throws unless exactly one call has that id.
     */
    private fun visitorRings(qr: Store.QrCode): Store.Call {
        val callId = JsonParser.parseString(visitor("api/visitor/${qr.uniqueId}/call")).asJsonObject["callId"].asString
        return store.calls.single { it.id == callId }
    }

    /**
     * Read on each access; tests look notifications up by id and use null for one that was never
     * posted or has been removed.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** A signed-in vendor whose app is listening for calls, and a visitor ringing their door. */
    private var ringingScreen: org.robolectric.android.controller.ActivityController<IncomingCallA>? = null

    /**
     * With no vendor given, a new one is signed in. The first QR code is reused, or a "Garden
     * Gate" one is made, which is the label the ringing screen is checked against. The ring is
     * sent only once the backend reports this vendor registered on the socket.
     */
    private fun ringing(vendor: Store.User? = null): Pair<Store.Call, IncomingCallA> {
        val user = vendor ?: signIn(vendor())
        val qr = store.qrCodesOf(user).firstOrNull() ?: store.createQr(user, "Garden Gate")
        app.ensureSocketInitialized()
        idleUntil { backend.calls.isRegistered(user.id) }
        val call = visitorRings(qr)
        var opened: Intent? = null
        // Started activities are taken off the queue one at a time, and any that are not the
        // ringing screen are skipped, until the ringing screen's intent appears.
        idleUntil { opened = shadowOf(app).nextStartedActivity; opened?.component?.className == IncomingCallA::class.java.name }
        // The controller is kept so that a later intent, whether a second ring or the
        // notification's Answer, can be delivered to this same instance with newIntent.
        ringingScreen = Robolectric.buildActivity(IncomingCallA::class.java, opened).setup()
        return call to ringingScreen!!.get()
    }

    /**
     * Taps Accept, launches whatever the ringing screen started as ActiveCallA, and returns only
     * once the backend has recorded the call as answered.
     */
    private fun accepted(vendor: Store.User? = null): Triple<Store.Call, IncomingCallA, ActiveCallA> {
        val (call, ringing) = ringing(vendor)
        ringing.findViewById<View>(R.id.btnAccept).tap()
        val active = launch<ActiveCallA>(nextStarted(ringing))
        idleUntil { call.status == "answered" }
        return Triple(call, ringing, active)
    }

    @Test
    fun signedInAppRegistersOnTheSocketKeepsAliveAndLogoutTearsItDown() {
        val user = signIn(vendor())
        val main = openMain()
        idleUntil { backend.calls.isRegistered(user.id) }
        // The app asks for the service to start; here it is built from that intent, and
        // startCommand (flags 0, start id 1) drives it until it posts its foreground notification.
        val started = shadowOf(app).nextStartedService
        assertEquals(CallListenerService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(CallListenerService::class.java, started).create().startCommand(0, 1).get()
        assertEquals("QRBell is running", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))

        main.findViewById<View>(R.id.settingsTab).tap()
        idleUntil { main.findViewById<View>(R.id.logoutButton) != null }
        main.findViewById<View>(R.id.logoutButton).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).tap()
        // Logout needs the confirmation dialog's positive button; only then does the sign-in
        // screen open and the socket registration go away.
        assertEquals(EmailLoginA::class.java.name, nextStarted(main).component?.className)
        idleUntil { !backend.calls.isRegistered(user.id) }
        assertEquals(CallListenerService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    @Test
    fun aVisitorsRingPostsTheCallNotificationAndOpensTheRingingScreen() {
        val (call, screen) = ringing()
        // Notification 1001 is the ring. The order of its actions is pinned here because the other
        // tests use actions[0] as Decline and actions[1] as Answer.
        val ring = notifications.getNotification(1001)
        assertNotNull(ring.fullScreenIntent)
        assertEquals(listOf("Decline", "Answer"), ring.actions.map { it.title.toString() })
        assertEquals("Garden Gate", screen.findViewById<TextView>(R.id.tvQrLabel).text)
        assertEquals("Someone is at your Garden Gate", screen.findViewById<TextView>(R.id.tvSubtitle).text)
        assertEquals(call.id, screen.intent.getStringExtra(IncomingCallA.EXTRA_CALL_ID))
    }

    @Test
    fun theRingFollowsTheSoundAndVibrationSwitchesOfSettings() {
        // A phone whose ringtone can be heard: a known default ringtone and the ring volume up.
        val tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        // Media info for 60,000 ms with no preparation delay is registered so that a MediaPlayer
        // given the default ringtone URI can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), ShadowMediaPlayer.MediaInfo(60_000, 0))
        app.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        val players = mutableListOf<MediaPlayer>()
        // Every MediaPlayer the app creates is recorded, and ringtonePlays holds only while one of
        // them is in the STARTED state.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val ringtonePlays = { players.any { shadowOf(it).state == ShadowMediaPlayer.State.STARTED } }
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))

        // Both on, as Settings shows them before they are set: rings and vibrates; Decline stops both.
        val user = signIn(vendor())
        val (_, first) = ringing(user)
        assertTrue(ringtonePlays() && vibrator.isVibrating)
        first.findViewById<View>(R.id.btnDecline).tap()
        // Decline has to stop the ringtone and the vibration together; either one still running
        // fails this check.
        assertFalse(ringtonePlays() || vibrator.isVibrating)

        // Sound turned off in Settings: the next ring vibrates and plays no ringtone.
        val main = openMain()
        main.findViewById<View>(R.id.settingsTab).tap()
        idleUntil { main.findViewById<View>(R.id.soundSwitch) != null }
        // With sound on by default, one tap turns it off, and the next ring comes to the same
        // vendor and QR code.
        main.findViewById<View>(R.id.soundSwitch).tap()
        ringing(user)
        assertTrue(vibrator.isVibrating)
        assertFalse(ringtonePlays())
    }

    @Test
    fun anotherVisitorHangingUpLeavesTheRingingCallRinging() {
        val (first, screen) = ringing()
        val qr = store.qrCodesOf(store.users.getValue(first.vendorId)).single()
        val second = visitorRings(qr)
        // The ringing screen is single-instance: the second ring reaches it as a new intent.
        var opened: Intent? = null
        // The started intent is taken whatever its class, because the second ring comes to the
        // existing ringing screen rather than to a new one.
        idleUntil { opened = shadowOf(app).nextStartedActivity; opened != null }
        ringingScreen!!.newIntent(opened)
        visitor("api/visitor/calls/${second.id}/end") // call:cancelled for the second call
        idleUntil { second.status == "missed" }
        settle()
        // Ending the second call must not close the screen or change the first call, which is
        // still ringing.
        assertFalse(screen.isFinishing)
        assertEquals("ringing", first.status)
    }

    @Test
    fun acceptJoinsTheCallWithItsControlsTimerAndNotification() {
        val (call, ringing, active) = accepted()
        assertTrue(ringing.isFinishing)
        // The call's channel reaches ActiveCallA as an extra under the key that IncomingCallA
        // defines.
        assertEquals(call.channel, active.intent.getStringExtra(IncomingCallA.EXTRA_CHANNEL))
        idleUntil { active.findViewById<TextView>(R.id.tvStatus).text == "Connected" }
        idleUntil { !active.findViewById<View>(R.id.remoteCameraOffOverlay).isShown }

        // Each control flips once from its starting state, and the label under it shows the new
        // state.
        active.findViewById<View>(R.id.btnMute).tap()
        assertEquals("Mic off", active.findViewById<TextView>(R.id.tvMuteLabel).text)
        active.findViewById<View>(R.id.btnSpeaker).tap()
        assertEquals("Speaker off", active.findViewById<TextView>(R.id.tvSpeakerLabel).text)
        active.findViewById<View>(R.id.btnCamera).tap()
        assertEquals("Camera off", active.findViewById<TextView>(R.id.tvCameraLabel).text)
        // The timer text is minutes and seconds, so two seconds into the call it reads "00:02".
        idleUntil { active.findViewById<TextView>(R.id.tvTimer).text == "00:02" }
        assertEquals("Call in progress", notifications.getNotification(1004).extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun acceptFromTheNotificationAnswersToo() {
        val (call, ringing) = ringing()
        // The intent wrapped in the Answer action (index 1) is given straight to the ringing
        // screen as a new intent instead of sending the PendingIntent.
        val accept = shadowOf(notifications.getNotification(1001).actions[1].actionIntent).savedIntent
        ringingScreen!!.newIntent(accept)
        assertEquals(ActiveCallA::class.java.name, nextStarted(ringing).component?.className)
        idleUntil { call.status == "answered" }
    }

    @Test
    fun declineFromTheScreenOrTheNotificationShowsAsDeclined() {
        val (first, screen) = ringing()
        screen.findViewById<View>(R.id.btnDecline).tap()
        assertTrue(screen.isFinishing)
        // Besides the declined status, the backend must have logged the app's own POST to the
        // end-call endpoint.
        idleUntil { first.status == "declined" && backend.requests.any { it == "POST /api/call/end" } }

        val (second, _) = ringing(store.users.getValue(first.vendorId))
        // Decline is actions[0]; sending the PendingIntent declines with no screen touched, and
        // the ring notification is then removed.
        notifications.getNotification(1001).actions[0].actionIntent.send()
        idleUntil { second.status == "declined" }
        assertNull(notifications.getNotification(1001))
        // Call history is read through the app's repository over HTTP, and both declines come back
        // with the status "declined".
        val history = kotlinx.coroutines.runBlocking { com.evmevel.qrbell.data.repository.VendorRepository().getCallHistory() }
        assertEquals(listOf("declined", "declined"), history.getOrThrow().calls!!.map { it.status })
    }

    @Test
    fun unansweredOrCancelledCallsAreMissedWithANotice() {
        val (cancelled, screen) = ringing()
        // The visitor ends the call before anyone answers, which is a cancellation: the screen
        // closes, notification 1002 "Missed Call" is posted and the call is stored as missed.
        visitor("api/visitor/calls/${cancelled.id}/end")
        idleUntil { screen.isFinishing }
        assertEquals("Missed Call", notifications.getNotification(1002).extras.getString(Notification.EXTRA_TITLE))
        assertEquals("missed", cancelled.status)

        val (unanswered, waiting) = ringing(store.users.getValue(cancelled.vendorId))
        // The first missed notice is cleared so that the assertNotNull below can only pass on a
        // new one for the unanswered ring.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        idleUntil { waiting.isFinishing } // 30 s of the looper's clock
        idleUntil { unanswered.status == "missed" }
        assertNotNull(notifications.getNotification(1002))
    }

    @Test
    fun endingTheCallFromTheScreenTheNotificationOrTheVisitorRecordsItsDuration() {
        val (first, _, active) = accepted()
        // The call is left to run before End is tapped, so the duration the backend records is at
        // least 1.
        settle(1100)
        active.findViewById<View>(R.id.btnEndCall).tap()
        assertTrue(active.isFinishing)
        idleUntil { first.status == "ended" }
        assertTrue(first.duration >= 1)
        assertNull(notifications.getNotification(1004))

        val user = store.users.getValue(first.vendorId)
        val (second, _, active2) = accepted(user)
        // The in-call notification's first action ends the call without the screen being touched.
        notifications.getNotification(1004).actions[0].actionIntent.send()
        idleUntil { active2.isFinishing && second.status == "ended" }
        assertNull(notifications.getNotification(1004))

        val (third, _, active3) = accepted(user)
        // Here the visitor hangs up on an answered call, and the vendor's screen closes.
        visitor("api/visitor/calls/${third.id}/end")
        idleUntil { active3.isFinishing }
        assertEquals("ended", third.status)
        assertNull(notifications.getNotification(1004))
    }

    @Test
    fun remoteEndsMatchTheCallIdAndAnsweredOrDeclinedCallsGetNoMissedNotice() {
        val (call, ringing, active) = accepted()
        val user = store.users.getValue(call.vendorId)
        val qr = store.qrCodesOf(user).single().uniqueId
        // Both extra calls are made straight in the store on the same QR code, not rung through
        // the visitor endpoint; the second is settled as answered so that ending it is an end
        // rather than a cancel.
        val cancelled = store.ring(qr, "203.0.113.98")
        val ended = store.ring(qr, "203.0.113.99").also { store.settle(it, "answered") }
        visitor("api/visitor/calls/${cancelled.id}/end") // call:cancelled for another call
        visitor("api/visitor/calls/${ended.id}/end") // call:ended for another call
        settle()
        // Neither end carries the active call's id, so the active screen stays open and no missed
        // notice is posted.
        assertFalse(active.isFinishing)
        assertNull(notifications.getNotification(1002))
        // Closing the ringing screen of an answered call must not post a missed notice either.
        ringing.finishSilently()
        assertNull(notifications.getNotification(1002))

        visitor("api/visitor/calls/${call.id}/end")
        idleUntil { active.isFinishing }
    }
}
