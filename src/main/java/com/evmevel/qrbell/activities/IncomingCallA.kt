/*
 * Shows a lock-screen incoming-call screen that rings, vibrates and animates until the vendor
 * answers, declines, the call is ended over the socket, or 30 seconds pass. onCreate reads the
 * call details from the intent, reconnects the socket if needed, starts the alerts, subscribes to
 * socket end events and arms the timeout. Each exit (acceptCall, declineCall, finishSilently)
 * cancels the incoming-call notification, stops sound, vibration and animation, then finishes the
 * task; only accepting hands the extras on to ActiveCallA. The callDisposedByVendor flag, set by
 * accept and decline, decides whether finishSilently reports the call as missed.
 */
package com.evmevel.qrbell.activities

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import com.evmevel.qrbell.QRBellApp
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.remote.ApiClient
import com.evmevel.qrbell.databinding.ActivityIncomingCallBinding
import com.evmevel.qrbell.fragments.SettingF
import com.evmevel.qrbell.socket.SocketManager
import com.evmevel.qrbell.utils.LocaleHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IncomingCallA : AppCompatActivity() {

    companion object {
        private const val TAG = "IncomingCallA"
        /**
         * Set in onCreate and cleared in onDestroy; being weak, a reference kept here does not
         * hold a destroyed screen in memory, so callers must expect get() to return null.
         */
        var instance: WeakReference<IncomingCallA>? = null

        /**
         * acceptCall writes these same keys into the intent for ActiveCallA, so both screens read
         * the call under one set of names.
         */
        const val EXTRA_CALL_ID    = "callId"
        const val EXTRA_CHANNEL    = "channel"
        const val EXTRA_AGORA_TOKEN = "agoraToken"
        const val EXTRA_APP_ID     = "appId"
        const val EXTRA_QR_LABEL   = "qrLabel"
        /**
         * When true in the launch intent or in a later intent, the call is accepted without a tap.
         */
        const val EXTRA_AUTO_ACCEPT = "autoAccept"
    }

    private lateinit var binding: ActivityIncomingCallBinding
    private var ringtone: Ringtone? = null
    private var vibrator: Vibrator? = null

    /**
     * Missing extras stay as empty strings; only qrLabel gets a readable fallback, "Visitor".
     */
    private var callId = ""
    private var channel = ""
    private var agoraToken = ""
    private var appId = ""
    private var qrLabel = ""

    // Auto-decline after 30 seconds
    private val autoDeclineHandler = Handler(Looper.getMainLooper())

    // Prevent showing missed notification when vendor actively accepted or declined
    private var callDisposedByVendor = false

    // Pulse animators for ring rings
    private val pulseAnimators = mutableListOf<ObjectAnimator>()

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here applies the chosen locale before any resources are loaded for this screen.
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These run before super.onCreate so the window appears over the keyguard and wakes the
        // screen; the keep-screen-on flag is only added on the older branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }

        super.onCreate(savedInstanceState)
        binding = ActivityIncomingCallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        callId     = intent.getStringExtra(EXTRA_CALL_ID) ?: ""
        channel    = intent.getStringExtra(EXTRA_CHANNEL) ?: ""
        agoraToken = intent.getStringExtra(EXTRA_AGORA_TOKEN) ?: ""
        appId      = intent.getStringExtra(EXTRA_APP_ID) ?: ""
        qrLabel    = intent.getStringExtra(EXTRA_QR_LABEL) ?: "Visitor"

        binding.tvQrLabel.text = qrLabel
        binding.tvSubtitle.text = "Someone is at your $qrLabel"

        // Published after the views are bound, so outside calls to declineFromNotification or
        // finishSilently find a usable screen.
        instance = WeakReference(this)

        Log.d(TAG, "onCreate: callId=$callId qrLabel=$qrLabel socket=${if (SocketManager.isConnected()) "CONNECTED" else "DISCONNECTED"}")

        // Reconnection starts first so the later socket accept or decline has the most time to
        // find a live connection.
        ensureSocketConnected()
        startRingtone()
        startPulseAnimation()
        listenForSocketCallEnd()
        checkAndPromptFullScreenPermission()

        // Auto-decline after timeout — show missed call notification
        autoDeclineHandler.postDelayed({
            // Accept and decline both clear this handler, so the timeout only lands here when the
            // vendor did nothing, and finishSilently then reports a missed call.
            finishSilently()
        }, 30000L)

        binding.btnAccept.setOnClickListener { acceptCall() }
        binding.btnDecline.setOnClickListener { declineCall() }

        // If the socket is down, waits 2000 ms for the reconnect started above, without checking
        // that it succeeded; lifecycleScope drops the wait if the screen is destroyed first.
        if (intent.getBooleanExtra(EXTRA_AUTO_ACCEPT, false)) {
            lifecycleScope.launch {
                if (!SocketManager.isConnected()) {
                    delay(2000)
                }
                acceptCall()
            }
        }
    }

    /**
     * Only the auto-accept flag is read from the new intent; the call id and other details stay
     * those read in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra(EXTRA_AUTO_ACCEPT, false)) {
            acceptCall()
        }
    }

    /**
     * After connect(), waits a fixed 1500 ms rather than for a connect event, then registers the
     * stored user id as the vendor; with a null or blank id it only logs.
     */
    private fun ensureSocketConnected() {
        if (SocketManager.isConnected()) {
            Log.d(TAG, "ensureSocketConnected: already connected")
            return
        }
        Log.w(TAG, "ensureSocketConnected: socket not connected — reconnecting (FCM cold start?)")
        SocketManager.connect()

        lifecycleScope.launch {
            delay(1500)
            val vendorId = SessionManager.getInstance(applicationContext).getUserId()
            if (!vendorId.isNullOrBlank()) {
                Log.d(TAG, "ensureSocketConnected: registering vendor $vendorId after reconnect")
                SocketManager.registerVendor(vendorId)
            } else {
                Log.e(TAG, "ensureSocketConnected: vendorId is null!")
            }
        }
    }

    // ── Ring Pulse Animation ──────────────────────────────────

    private fun startPulseAnimation() {
        // First pulse ring — fading
        val ring1Anim = ObjectAnimator.ofPropertyValuesHolder(
            binding.pulseRing1,
            PropertyValuesHolder.ofFloat("scaleX", 0.85f, 1.15f),
            PropertyValuesHolder.ofFloat("scaleY", 0.85f, 1.15f),
            PropertyValuesHolder.ofFloat("alpha", 0.3f, 0.0f)
        ).apply {
            // Ring one grows from 0.85 to 1.15 scale while fading from 0.3 to 0 alpha every 2000
            // ms, restarting from the small size each cycle.
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        // Second pulse ring — offset by a start delay
        val ring2Anim = ObjectAnimator.ofPropertyValuesHolder(
            binding.pulseRing2,
            PropertyValuesHolder.ofFloat("scaleX", 0.88f, 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.88f, 1.1f),
            PropertyValuesHolder.ofFloat("alpha", 0.4f, 0.05f)
        ).apply {
            duration = 2000
            // The 700 ms delay only holds back the first run, which keeps ring two about a third
            // of a cycle behind ring one from then on.
            startDelay = 700
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        // Accept button pulse ring
        val acceptRingAnim = ObjectAnimator.ofPropertyValuesHolder(
            binding.acceptPulseRing,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f),
            PropertyValuesHolder.ofFloat("alpha", 0.45f, 0.0f)
        ).apply {
            // The accept ring cycles faster, at 1400 ms, to draw the eye to the accept button.
            duration = 1400
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        // Kept in a list so stopPulseAnimation can cancel them; starting again without stopping
        // would add duplicates, and only onCreate starts them.
        pulseAnimators.addAll(listOf(ring1Anim, ring2Anim, acceptRingAnim))
        pulseAnimators.forEach { it.start() }
    }

    private fun stopPulseAnimation() {
        // Clearing the list makes later calls from other exit paths or onDestroy do nothing.
        pulseAnimators.forEach { it.cancel() }
        pulseAnimators.clear()
    }

    // ── Actions ───────────────────────────────────────────────

    private fun acceptCall() {
        // A second accept (a tap during the auto-accept wait, or a relaunch) finds the screen
        // finishing and sends nothing again.
        if (isFinishing) return
        // Set first so a socket end event or timeout landing during the hand-off cannot count this
        // call as missed.
        callDisposedByVendor = true
        Log.d(TAG, "acceptCall: callId=$callId socket=${SocketManager.isConnected()}")

        // Removing the timeout keeps finishSilently from firing after the call was taken.
        autoDeclineHandler.removeCallbacksAndMessages(null)
        cancelCallNotification()
        stopRingtone()
        stopPulseAnimation()
        // The server hears the accept before the active-call screen starts, and that screen
        // receives the same channel, token and app id.
        SocketManager.acceptCall(callId)

        val intent = Intent(this, ActiveCallA::class.java).apply {
            putExtra(EXTRA_CALL_ID, callId)
            putExtra(EXTRA_CHANNEL, channel)
            putExtra(EXTRA_AGORA_TOKEN, agoraToken)
            putExtra(EXTRA_APP_ID, appId)
            putExtra(EXTRA_QR_LABEL, qrLabel)
        }
        startActivity(intent)
        // ActiveCallA is started before this task is removed, so the hand-off does not leave the
        // user on an empty task.
        finishAndRemoveTask()
    }

    /**
     * Declining tells the server three times: a socket decline, a socket end, and the REST endCall
     * request.
     */
    private fun declineCall() {
        callDisposedByVendor = true  // prevent missed notification
        Log.d(TAG, "declineCall: callId=$callId socket=${SocketManager.isConnected()}")

        autoDeclineHandler.removeCallbacksAndMessages(null)
        cancelCallNotification()
        stopRingtone()
        stopPulseAnimation()
        SocketManager.declineCall(callId)
        SocketManager.endCall(callId)
        callEndApi()
        finishAndRemoveTask()
    }

    /** Called from notification Decline button */
    internal fun declineFromNotification() {
        // Ignores a notification tap that arrives after the screen already started finishing.
        if (isFinishing) return
        declineCall()
    }

    /**
     * Called when:
     * - Auto-decline timeout fires
     * - call:ended, call:cancelled or call:missed socket events arrive
     *
     * Shows "Missed Call" notification unless the vendor already accepted or declined
     */
    internal fun finishSilently() {
        // The isFinishing check turns a second trigger, such as a timeout after a socket event,
        // into a no-op.
        if (isFinishing) return
        cancelCallNotification()
        stopRingtone()
        stopPulseAnimation()
        // The REST end request and the missed-call notification are only sent when the vendor
        // neither accepted nor declined.
        if (!callDisposedByVendor) {
            callEndApi()
            showMissedCallNotification()
        }
        finishAndRemoveTask()
    }

    private fun cancelCallNotification() {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The incoming-call notification is cancelled on every way out of this screen.
        nm.cancel(QRBellApp.INCOMING_CALL_NOTIF_ID)
    }

    private fun showMissedCallNotification() {
        try {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android O; creating the same channel id again does not add
            // a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(
                    NotificationChannel(
                        "qrbell_notifications",
                        "General Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
            }
            val notification = NotificationCompat.Builder(this, "qrbell_notifications")
                .setSmallIcon(R.drawable.baseline_notifications_24)
                .setContentTitle("Missed Call")
                .setContentText("You missed a call at your $qrLabel")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build()
            // The fixed id 1002 makes a newer missed call replace the previous missed-call
            // notification instead of stacking.
            nm.notify(1002, notification)
            Log.d(TAG, "Missed call notification shown for qrLabel=$qrLabel")
        } catch (e: Exception) {
            // A failure here is only logged, so finishing the screen is never blocked by the
            // notification.
            Log.e(TAG, "Failed to show missed call notification: ${e.message}")
        }
    }

    private fun callEndApi() {
        // This scope is not tied to the activity, so the request keeps running after the screen
        // finishes; errors are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                ApiClient.apiService.endCall(mapOf("callId" to callId))
                Log.d(TAG, "callEndApi: success callId=$callId")
            } catch (e: Exception) {
                Log.e(TAG, "callEndApi: failed callId=$callId — ${e.message}")
            }
        }
    }

    private fun checkAndPromptFullScreenPermission() {
        // On Android 14 and later, if full-screen intents are not allowed, the dialog is shown
        // every time this screen opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (!nm.canUseFullScreenIntent()) {
                AlertDialog.Builder(this)
                    .setTitle("Enable Auto-Launch for Calls")
                    .setMessage("To show incoming calls automatically (even when the screen is locked), please grant \"Allow full-screen intents\" in the next screen. Without it, you will only see a notification banner.")
                    .setPositiveButton("Open Settings") { _, _ ->
                        try {
                            val intent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT).apply {
                                data = Uri.parse("package:$packageName")
                            }
                            startActivity(intent)
                        } catch (e: Exception) {
                            // Falls back to the app details screen when the full-screen intent
                            // settings page cannot be opened.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.parse("package:$packageName")
                            }
                            startActivity(intent)
                        }
                    }
                    .setNegativeButton("Not Now", null)
                    .show()
            }
        }
    }

    private fun listenForSocketCallEnd() {
        // Each listener compares the event's call id with this screen's call, so events for other
        // calls are ignored; runOnUiThread moves finishSilently onto the main thread for its view
        // and handler work.
        SocketManager.onCallEnded { endedCallId ->
            if (endedCallId == callId) {
                Log.d(TAG, "call:ended received — closing IncomingCallA")
                runOnUiThread { finishSilently() }
            }
        }
        // Cancelled and missed events, like call:ended, close this screen only for its own call.
        SocketManager.onCallCancelled { cancelledCallId ->
            if (cancelledCallId == callId) {
                Log.d(TAG, "call:cancelled received — closing IncomingCallA")
                runOnUiThread { finishSilently() }
            }
        }
        SocketManager.onCallMissed { missedCallId ->
            if (missedCallId == callId) {
                Log.d(TAG, "call:missed received — closing IncomingCallA")
                runOnUiThread { finishSilently() }
            }
        }
    }

    private fun startRingtone() {
        // The Sound and Vibration switches of Settings; both are on until turned off there.
        val prefs = getSharedPreferences("qrbell_local_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean(SettingF.PREF_VIBRATION, true)) {
            vibrator = getSystemService(Vibrator::class.java)
            // Pattern: 0 ms wait, 1000 ms on, 1000 ms off; repeat index 0 loops it until
            // stopRingtone cancels the vibrator.
            val pattern = longArrayOf(0, 1000, 1000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createWaveform(pattern, 0))
            } else {
                @Suppress("DEPRECATION")
                vibrator?.vibrate(pattern, 0)
            }
        }
        // Sound is checked separately, so vibration can run without the ringtone and the other way
        // round.
        if (!prefs.getBoolean(SettingF.PREF_SOUND, true)) return
        try {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            ringtone = RingtoneManager.getRingtone(applicationContext, uri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Looping exists only from Android P; on older versions the ringtone plays through
                // once.
                ringtone?.isLooping = true
            }
            ringtone?.play()
        } catch (e: Exception) {
            // A ringtone failure leaves vibration and the rest of the screen running.
            e.printStackTrace()
        }
    }

    private fun stopRingtone() {
        // Both fields are nulled after stopping, so further calls from other exit paths do
        // nothing.
        ringtone?.stop()
        ringtone = null
        vibrator?.cancel()
        vibrator = null
    }

    /**
     * An empty body ignores the back button, so the screen only closes by accept, decline, timeout
     * or a socket end event.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {}

    /**
     * Cleans up without sending a missed-call notice or end request; the timeout is removed so it
     * cannot fire on a destroyed screen, and the socket call-session listeners are dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
        stopRingtone()
        stopPulseAnimation()
        autoDeclineHandler.removeCallbacksAndMessages(null)
        SocketManager.removeCallSessionListeners()
    }
}
