/*
 * Runs a foreground service whose only job is to post a silent, minimum-priority ongoing
 * notification so the process stays alive. It does no work of its own and refuses binding. Each
 * start command rebuilds the notification and enters the foreground again under the same ID.
 * START_STICKY asks the system to recreate the service after it is killed.
 */
package com.evmevel.qrbell.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.evmevel.qrbell.R

/**
 * CallListenerService
 *
 * A lightweight foreground service that keeps the app process alive.
 */
class CallListenerService : Service() {

    companion object {
        private const val TAG        = "CallListenerService"
        const val CHANNEL_ID         = "qrbell_service"
        const val NOTIF_ID           = 2001
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand \u2014 keeping process alive for socket")

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.baseline_notifications_24)
            .setContentTitle("QRBell is running")
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(true)
            .setSilent(true)
            .build()

        // API 34 and above pass the remote-messaging foreground service type explicitly, while
        // older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                NOTIF_ID,
                notification,
                android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING
            )
        } else {
            startForeground(NOTIF_ID, notification)
        }

        // Service only keeps the process alive.

        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
    }
}
