/*
 * Drives the settings tab of MainActivity against the stub backend, reaching it through
 * settings(). One test checks that loaded profile and call settings fill the card and switches
 * without sending any PUT back, and that later taps do save. Another covers switches that stay on
 * the device and rows that start other screens or outside intents. The last checks the logout
 * confirmation, the task stack, the session and the socket.
 */
package com.evmevel.qrbell

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evmevel.qrbell.activities.AboutA
import com.evmevel.qrbell.activities.EditProfileA
import com.evmevel.qrbell.activities.HelpSupportA
import com.evmevel.qrbell.activities.PlanDetailA
import com.evmevel.qrbell.activities.auth.EmailLoginA
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.socket.SocketManager
import com.google.android.material.materialswitch.MaterialSwitch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.backend.Store

class SettingsTest : AppTest() {

    private fun settings(): MainActivity {
        val main = openMain()
        main.findViewById<View>(R.id.settingsTab).tap()
        // The tab's content is inflated only after the tap is handled, so waiting for the audio
        // switch keeps callers from reading null views.
        idleUntil { main.findViewById<View>(R.id.audioSwitch) != null }
        return main
    }

    private fun MainActivity.switch(id: Int) = findViewById<MaterialSwitch>(id)

    @Test
    fun profileCardAndCallSettingsSaveToTheBackendWithoutEchoingTheLoad() {
        val user = signIn(vendor(name = "Kiran Das"))
        // These values are set on the store's user before the screen opens, so the switches must
        // show them rather than their defaults.
        user.callSettings = Store.CallSettings(videoEnabled = false, defaultMode = "video", allowModeSwitch = false)
        val main = settings()
        idleUntil { main.findViewById<TextView>(R.id.tvUserEmail).text == user.email }
        assertEquals("Kiran Das", main.findViewById<TextView>(R.id.tvUserName).text)
        assertFalse(main.switch(R.id.videoSwitch).isChecked)
        assertTrue(main.switch(R.id.defaultVideoSwitch).isChecked)
        assertFalse(main.switch(R.id.allowModeSwitchToggle).isChecked)
        assertTrue(main.switch(R.id.availabilitySwitch).isChecked)
        settle()
        // Filling the switches from loaded values must not be taken as a user change, so after
        // everything settles no vendor PUT may have been sent.
        assertTrue(backend.requests.none { it.startsWith("PUT /api/vendor/") })

        main.switch(R.id.videoSwitch).tap()
        idleUntil { user.callSettings.videoEnabled }
        // Turning video on saves only that field, and the loaded default mode survives the save.
        assertEquals("video", user.callSettings.defaultMode)
        main.switch(R.id.availabilitySwitch).tap()
        idleUntil { !user.isAvailable }
    }

    @Test
    fun localSwitchesAndLinks() {
        signIn(vendor())
        val main = settings()
        main.switch(R.id.soundSwitch).tap()
        // The preference defaults to true here, so reading false proves the tap wrote the value
        // locally.
        assertFalse(app.getSharedPreferences("qrbell_local_prefs", 0).getBoolean("notif_sound", true))
        main.switch(R.id.notificationsSwitch).tap()
        // The notifications switch stores nothing itself and hands off to the system's per-app
        // notification settings screen.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).nextStartedActivity.action)

        val opens = mapOf(
            R.id.btnPlan to PlanDetailA::class.java, R.id.btnEditProfile to EditProfileA::class.java,
            R.id.btnAbout to AboutA::class.java, R.id.btnHelp to HelpSupportA::class.java
        )
        opens.forEach { (row, screen) ->
            main.findViewById<View>(row).tap()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component?.className)
        }
        main.findViewById<View>(R.id.btnPrivacy).tap()
        assertEquals("https://doorapp-vendor.example/privacy", shadowOf(main).nextStartedActivity.dataString)
        main.findViewById<View>(R.id.btnRateUs).tap()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.endsWith("id=com.evmevel.qrbell"))
        main.findViewById<View>(R.id.btnShareApp).tap()
        // Share is wrapped in a chooser, so the real send intent is read from the chooser's
        // EXTRA_INTENT extra.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("com.evmevel.qrbell"))
    }

    @Test
    fun logoutAsksThenClearsTheSessionAndReturnsToSignIn() {
        signIn(vendor())
        val main = settings()
        main.findViewById<View>(R.id.logoutButton).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).tap()
        val next = nextStarted(main)
        assertEquals(EmailLoginA::class.java.name, next.component?.className)
        // The flags are expected together, so the sign-in screen starts in a fresh task and the
        // old task, holding main, is cleared and Back cannot reach it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        assertFalse(runBlocking { SessionManager.getInstance(app).checkLoggedIn() })
        assertFalse(SocketManager.isConnected())
    }
}
