/*
 * Sets up the process and the call pipeline. onCreate installs a crash recorder, creates the two
 * notification channels and gives ApiClient the stored session token. After sign-in,
 * ensureSocketInitialized connects SocketManager, registers the vendor and sends each incoming
 * call to ring on the main thread. ring posts a full-screen notification and starts IncomingCallA.
 * resetSocketState clears the call listener and stops the service on logout. The only state is
 * socketInitialized, which stops a second set-up within one session.
 */
package com.evmevel.qrbell

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.evmevel.qrbell.activities.IncomingCallA
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.remote.ApiClient
import com.evmevel.qrbell.service.CallActionReceiver
import com.evmevel.qrbell.service.CallListenerService
import com.evmevel.qrbell.socket.SocketManager
import java.io.File
import kotlinx.coroutines.runBlocking

class QRBellApp : Application() {

    companion object {
        /**
         * Channel for both the incoming-call and active-call notifications; high importance lets
         * the full-screen intent and heads-up display show.
         */
        const val CALLS_CHANNEL_ID = "qrbell_calls"
        /**
         * Fixed id, so a new ring replaces the previous incoming-call notification instead of
         * stacking a second one.
         */
        const val INCOMING_CALL_NOTIF_ID = 1001
    }

    /** Set once the signed-in vendor's socket, call listener and service are up. */
    private var socketInitialized = false

    override fun onCreate() {
        super.onCreate()
        recordCrashes()
        createNotificationChannels()

        val session = SessionManager.getInstance(this)
        ApiClient.init(session)
        // runBlocking makes the token read finish before onCreate returns, so the first API
        // request already carries the cached token; the main thread waits for that read.
        ApiClient.updateCachedToken(runBlocking { session.getToken() })
    }

    /**
     * Writes an uncaught exception's stack trace to filesDir/crash_log.txt, which SplashA shows on
     * the next start, then lets the previous handler end the process as usual.
     */
    private fun recordCrashes() {
        // Kept so the platform's normal crash handling still runs after the log is written.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // runCatching stops a failure to write the log from hiding the original crash; the
        // previous handler is skipped only when there was none.
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            runCatching { File(filesDir, "crash_log.txt").writeText(Log.getStackTraceString(error)) }
            previous?.uncaughtException(thread, error)
        }
    }

    private fun createNotificationChannels() {
        val nm = getSystemService(NotificationManager::class.java)
        nm.createNotificationChannel(
            NotificationChannel(CALLS_CHANNEL_ID, "Visitor calls", NotificationManager.IMPORTANCE_HIGH)
        )
        // Minimum importance keeps the foreground service's own notification quiet and low in the
        // shade.
        nm.createNotificationChannel(
            NotificationChannel(CallListenerService.CHANNEL_ID, "Call listener", NotificationManager.IMPORTANCE_MIN)
        )
    }

    /**
     * Once per signed-in session: connects the socket, registers the stored vendor, rings on
     * incoming calls and keeps the process alive with CallListenerService.
     */
    fun ensureSocketInitialized() {
        // A repeat call in the same session returns here without touching the socket again.
        if (socketInitialized) return
        val vendorId = runBlocking { SessionManager.getInstance(this@QRBellApp).getUserId() }
        // With no stored vendor the flag stays false, so a call made before sign-in does not block
        // a later attempt.
        if (vendorId.isNullOrBlank()) return
        socketInitialized = true

        // ring is posted to the main looper so it runs on the main thread, whatever thread the
        // socket callback uses.
        val main = Handler(Looper.getMainLooper())
        // The listener is installed before connect and registerVendor, so a call that arrives
        // right after registration already has a handler.
        SocketManager.onIncomingCall { call -> main.post { ring(call) } }
        SocketManager.connect()
        SocketManager.registerVendor(vendorId)
        ContextCompat.startForegroundService(this, Intent(this, CallListenerService::class.java))
    }

    /** Forgets the session's socket set-up (logout); the next signed-in session does it again. */
    fun resetSocketState() {
        // Clearing the flag lets the next sign-in run ensureSocketInitialized in full.
        socketInitialized = false
        SocketManager.onIncomingCall(null)
        stopService(Intent(this, CallListenerService::class.java))
    }

    /**
     * Posts the incoming-call notification (full screen, Accept, Decline) and opens the ringing
     * screen.
     */
    private fun ring(call: SocketManager.IncomingCall) {
        // NEW_TASK is needed because the Application context has no task of its own to start an
        // activity into.
        val ringIntent = Intent(this, IncomingCallA::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(IncomingCallA.EXTRA_CALL_ID, call.callId)
            putExtra(IncomingCallA.EXTRA_CHANNEL, call.channel)
            putExtra(IncomingCallA.EXTRA_AGORA_TOKEN, call.agoraToken)
            putExtra(IncomingCallA.EXTRA_APP_ID, call.appId)
            putExtra(IncomingCallA.EXTRA_QR_LABEL, call.qrLabel)
        }
        // UPDATE_CURRENT puts the newest call's extras into an existing pending intent with the
        // same request code. IMMUTABLE stops the holder of the notification from changing them.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // Request codes 0, 1 and 2 keep the three pending intents apart. Extras do not count when
        // pending intents are matched, so fullScreen and accept would otherwise collapse into one.
        val fullScreen = PendingIntent.getActivity(this, 0, ringIntent, flags)
        // Intent(ringIntent) copies the intent, so only the Accept action carries
        // EXTRA_AUTO_ACCEPT and the full-screen intent does not.
        val accept = PendingIntent.getActivity(
            this, 1, Intent(ringIntent).putExtra(IncomingCallA.EXTRA_AUTO_ACCEPT, true), flags
        )
        // Decline goes to a broadcast receiver, so declining from the shade opens no screen.
        val decline = PendingIntent.getBroadcast(
            this, 2,
            Intent(this, CallActionReceiver::class.java)
                .setAction(CallActionReceiver.ACTION_DECLINE)
                .putExtra(CallActionReceiver.EXTRA_CALL_ID, call.callId),
            flags
        )
        // Ongoing keeps the ringing notification from being swiped away; the text falls back to
        // Visitor when the call has no label.
        val notification = NotificationCompat.Builder(this, CALLS_CHANNEL_ID)
            .setSmallIcon(R.drawable.baseline_notifications_24)
            .setContentTitle(getString(R.string.incoming_call_title))
            .setContentText(call.qrLabel ?: "Visitor")
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(true)
            .setFullScreenIntent(fullScreen, true)
            .addAction(R.drawable.ic_call_end, getString(R.string.incoming_call_decline), decline)
            .addAction(R.drawable.ic_call, getString(R.string.incoming_call_answer), accept)
            .build()
        getSystemService(NotificationManager::class.java).notify(INCOMING_CALL_NOTIF_ID, notification)
        startActivity(ringIntent)
    }
}
