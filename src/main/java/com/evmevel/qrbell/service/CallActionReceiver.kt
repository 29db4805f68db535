package com.evmevel.qrbell.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.evmevel.qrbell.QRBellApp
import com.evmevel.qrbell.activities.ActiveCallA
import com.evmevel.qrbell.activities.IncomingCallA
import com.evmevel.qrbell.data.remote.ApiClient
import com.evmevel.qrbell.socket.SocketManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives Decline and End Call actions from notifications.
 *
 * ACTION_DECLINE — user declined an incoming call from the notification.
 *   Cancels the incoming call notification, runs the reject flow inside
 *   IncomingCallA if it is alive, emits the socket decline/end events when
 *   connected and tells the server to end the call.
 *
 * ACTION_END_CALL — user tapped End Call on the ongoing-call notification.
 *   Cancels the ongoing call notification and runs the end flow inside
 *   ActiveCallA if it is alive.
 */
class CallActionReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_DECLINE  = "com.evmevel.qrbell.ACTION_DECLINE_CALL"
        const val ACTION_END_CALL = "com.evmevel.qrbell.ACTION_END_CALL"
        const val EXTRA_CALL_ID   = "callId"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Without a call id there is nothing to decline or end, so the broadcast is ignored.
        val callId = intent.getStringExtra(EXTRA_CALL_ID) ?: return
        val nm     = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Any other action is ignored, even if a call id is present.
        when (intent.action) {

            // ── Decline incoming call ─────────────────────────────────
            ACTION_DECLINE -> {
                Log.d("CallActionReceiver", "Decline tapped — callId=$callId")

                // Cancel the incoming call notification immediately.
                nm.cancel(QRBellApp.INCOMING_CALL_NOTIF_ID)

                // If IncomingCallA is alive, run the reject flow inside it on the main thread.
                Handler(Looper.getMainLooper()).post {
                    // The weak reference may be cleared or unset; then no screen runs the reject
                    // flow and only the socket and server steps below act.
                    IncomingCallA.instance?.get()?.declineFromNotification()
                }

                // Socket events are sent only when connected; the server call below runs either
                // way, so the server still marks the call ended.
                if (SocketManager.isConnected()) {
                    SocketManager.declineCall(callId)
                    SocketManager.endCall(callId)
                }

                // Also tell the server to mark the call ended.
                CoroutineScope(Dispatchers.IO).launch {
                    // A network failure is logged and dropped; the notification is already gone
                    // and nothing retries.
                    try {
                        ApiClient.apiService.endCall(mapOf("callId" to callId))
                    } catch (e: Exception) {
                        Log.e("CallActionReceiver", "endCall failed: ${e.message}")
                    }
                }
            }

            // ── End ongoing call from notification "End Call" button ──
            ACTION_END_CALL -> {
                Log.d("CallActionReceiver", "End Call tapped \u2014 callId=$callId")

                // Cancel the ongoing call foreground notification immediately.
                nm.cancel(ActiveCallA.ONGOING_NOTIF_ID)

                // If ActiveCallA is alive, run the end flow inside it on the main thread.
                Handler(Looper.getMainLooper()).post {
                    // Unlike decline, this path sends no socket event or server request itself and
                    // relies on ActiveCallA being alive.
                    ActiveCallA.instance?.get()?.endCallAndFinish()
                }
            }
        }
    }
}
