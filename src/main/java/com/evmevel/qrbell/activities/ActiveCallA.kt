/*
 * Runs the screen for an answered call. onCreate reads the call from IncomingCallA's extras and
 * listens for call:ended. It then joins the media channel, posts the ongoing notification and
 * starts a one-second timer. Callbacks from the RTC engine are moved onto the UI thread with
 * runOnUiThread. Every way the call ends here leads to endCallAndFinish: the End button, the
 * visitor going offline, a matching call:ended, or the activity finishing. Its ended flag makes
 * the teardown run once. onDestroy removes the call-ended listener and clears the static instance
 * reference.
 */
package com.evmevel.qrbell.activities

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import com.evmevel.qrbell.QRBellApp
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.remote.ApiClient
import com.evmevel.qrbell.service.CallActionReceiver
import com.evmevel.qrbell.socket.SocketManager
import com.evmevel.qrbell.utils.LocaleHelper
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoCanvas
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The answered call: joins the call's media channel, shows the visitor, and offers mic, speaker,
 * camera and end. An ongoing notification carries End Call while the call lasts. The call ends
 * here, from that notification, when the visitor leaves the channel or when the backend sends
 * call:ended for this call.
 */
class ActiveCallA : AppCompatActivity() {

    companion object {
        private const val TAG = "ActiveCallA"
        /**
         * Own id, so cancel in endCallAndFinish removes only this notification and leaves the
         * incoming-call one alone.
         */
        const val ONGOING_NOTIF_ID = 1004
        /**
         * Weak, so holding the running screen here does not keep a destroyed activity in memory.
         */
        var instance: WeakReference<ActiveCallA>? = null
    }

    /**
     * Compared with the id carried by call:ended, and sent to both the socket and the backend when
     * the call ends.
     */
    private var callId = ""
    private var qrLabel = ""

    private var engine: RtcEngine? = null
    /**
     * Set once by endCallAndFinish. It guards the teardown and stops a late onUserJoined from
     * adding video after the call ended.
     */
    private var ended = false

    private var micMuted = false
    /**
     * Matches the setEnableSpeakerphone call in joinChannel. These three flags drive both the
     * engine calls and the button labels.
     */
    private var speakerOn = true
    private var cameraOn = true

    private val timerHandler = Handler(Looper.getMainLooper())
    /**
     * Wall-clock start in milliseconds, set in onCreate; the timer shows the time elapsed since
     * then.
     */
    private var startedAt = 0L

    private lateinit var tvTimer: TextView
    private lateinit var tvStatus: TextView
    private lateinit var remoteVideoContainer: FrameLayout
    private lateinit var localVideoContainer: FrameLayout
    private lateinit var remoteCameraOffOverlay: View

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_active_call)

        callId = intent.getStringExtra(IncomingCallA.EXTRA_CALL_ID) ?: ""
        qrLabel = intent.getStringExtra(IncomingCallA.EXTRA_QR_LABEL) ?: "Visitor"
        instance = WeakReference(this)

        tvTimer = findViewById(R.id.tvTimer)
        tvStatus = findViewById(R.id.tvStatus)
        remoteVideoContainer = findViewById(R.id.remoteVideoContainer)
        localVideoContainer = findViewById(R.id.localVideoContainer)
        remoteCameraOffOverlay = findViewById(R.id.remoteCameraOffOverlay)
        findViewById<TextView>(R.id.tvQrLabel).text = qrLabel
        tvStatus.setText(R.string.active_call_connecting)

        findViewById<ImageView>(R.id.btnMute).setOnClickListener { toggleMic() }
        findViewById<ImageView>(R.id.btnSpeaker).setOnClickListener { toggleSpeaker() }
        findViewById<ImageView>(R.id.btnCamera).setOnClickListener { toggleCamera() }
        findViewById<ImageView>(R.id.btnEndCall).setOnClickListener { endCallAndFinish() }
        // Sets the labels from the starting flags before any toggle.
        updateLabels()

        // Only this call's end closes the screen; the backend names the call in call:ended.
        SocketManager.onActiveCallEnded { endedId ->
            if (endedId == callId) runOnUiThread { onVisitorLeft() }
        }

        // Join, notification and timer come after the views are found, because joinChannel adds
        // the local preview to localVideoContainer.
        joinChannel()
        showOngoingNotification()
        startedAt = System.currentTimeMillis()
        // The first tick runs at once and shows 00:00; each tick schedules the next one.
        timerHandler.post(timerTick)
    }

    /**
     * A property initializer, so the handler exists before onCreate calls joinChannel and passes
     * it into the engine config.
     */
    private val engineHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            runOnUiThread { tvStatus.setText(R.string.active_call_connected) }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            runOnUiThread { showRemoteVideo(uid) }
        }

        // Any remote user going offline ends the call, whatever the reason code.
        override fun onUserOffline(uid: Int, reason: Int) {
            runOnUiThread { onVisitorLeft() }
        }
    }

    private fun joinChannel() {
        val config = RtcEngineConfig().apply {
            mContext = applicationContext
            // A missing app id is passed to the engine as an empty string.
            mAppId = intent.getStringExtra(IncomingCallA.EXTRA_APP_ID) ?: ""
            mEventHandler = engineHandler
        }
        val rtc = RtcEngine.create(config)
        engine = rtc
        rtc.enableVideo()
        val local = SurfaceView(this)
        localVideoContainer.addView(local)
        // uid 0 in this canvas stands for the local user.
        rtc.setupLocalVideo(VideoCanvas(local, VideoCanvas.RENDER_MODE_HIDDEN, 0))
        rtc.startPreview()
        rtc.setEnableSpeakerphone(speakerOn)
        val options = ChannelMediaOptions().apply {
            // Broadcaster role, so the vendor's camera and microphone are published to the
            // visitor.
            clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
            channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION
        }
        // The token extra may be null; the uid of 0 lets the engine assign one.
        rtc.joinChannel(
            intent.getStringExtra(IncomingCallA.EXTRA_AGORA_TOKEN),
            intent.getStringExtra(IncomingCallA.EXTRA_CHANNEL) ?: "",
            0,
            options
        )
    }

    private fun showRemoteVideo(uid: Int) {
        if (ended) return
        val remote = SurfaceView(this)
        // removeAllViews keeps a single remote view if onUserJoined fires again, for example when
        // the visitor rejoins.
        remoteVideoContainer.removeAllViews()
        remoteVideoContainer.addView(remote)
        engine?.setupRemoteVideo(VideoCanvas(remote, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        remoteCameraOffOverlay.visibility = View.GONE
    }

    private fun toggleMic() {
        micMuted = !micMuted
        // true stops sending the vendor's audio, and false resumes it.
        engine?.muteLocalAudioStream(micMuted)
        updateLabels()
    }

    private fun toggleSpeaker() {
        speakerOn = !speakerOn
        engine?.setEnableSpeakerphone(speakerOn)
        updateLabels()
    }

    private fun toggleCamera() {
        cameraOn = !cameraOn
        // The local view becomes INVISIBLE rather than GONE, so the layout keeps its space while
        // the camera is off.
        engine?.enableLocalVideo(cameraOn)
        localVideoContainer.visibility = if (cameraOn) View.VISIBLE else View.INVISIBLE
        updateLabels()
    }

    private fun updateLabels() {
        findViewById<TextView>(R.id.tvMuteLabel).setText(
            if (micMuted) R.string.active_call_btn_mic_off else R.string.active_call_btn_mic
        )
        findViewById<TextView>(R.id.tvSpeakerLabel).setText(
            if (speakerOn) R.string.active_call_btn_speaker else R.string.active_call_btn_speaker_off
        )
        findViewById<TextView>(R.id.tvCameraLabel).setText(
            if (cameraOn) R.string.active_call_btn_camera else R.string.active_call_btn_camera_off
        )
    }

    private val timerTick = object : Runnable {
        override fun run() {
            // Example: 125000 ms elapsed gives 125 s, shown as 02:05.
            val seconds = (System.currentTimeMillis() - startedAt) / 1000
            tvTimer.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            // Reschedules itself each second until removeCallbacks runs in endCallAndFinish or
            // onDestroy.
            timerHandler.postDelayed(this, 1000)
        }
    }

    private fun showOngoingNotification() {
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // SINGLE_TOP brings back this screen when it is on top instead of stacking another copy.
        val open = PendingIntent.getActivity(
            this, 0,
            Intent(this, ActiveCallA::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            flags
        )
        // Request code 3 and ACTION_END_CALL keep this broadcast apart from the decline intent
        // sent to the same receiver.
        val end = PendingIntent.getBroadcast(
            this, 3,
            Intent(this, CallActionReceiver::class.java)
                .setAction(CallActionReceiver.ACTION_END_CALL)
                .putExtra(CallActionReceiver.EXTRA_CALL_ID, callId),
            flags
        )
        // Silent, so posting on the high-importance calls channel makes no sound. The chronometer
        // counts up from the moment the notification is posted.
        val notification = NotificationCompat.Builder(this, QRBellApp.CALLS_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_call)
            .setContentTitle(getString(R.string.active_call_notif_title))
            .setContentText(getString(R.string.active_call_notif_body, qrLabel))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .setSilent(true)
            .setUsesChronometer(true)
            .setContentIntent(open)
            .addAction(R.drawable.ic_call_end, getString(R.string.active_call_btn_end_call), end)
            .build()
        getSystemService(NotificationManager::class.java).notify(ONGOING_NOTIF_ID, notification)
    }

    private fun onVisitorLeft() {
        // The toast shows only for the first end; any later call finds ended already set.
        if (ended) return
        Toast.makeText(this, R.string.active_call_visitor_left, Toast.LENGTH_SHORT).show()
        endCallAndFinish()
    }

    /**
     * Ends the call once: tells the socket and the backend, takes the notification down, leaves
     * the channel and closes the screen.
     */
    fun endCallAndFinish() {
        // Makes the teardown run once. The button, the visitor going offline, call:ended and
        // onDestroy can each reach this point.
        if (ended) return
        ended = true
        Log.d(TAG, "endCallAndFinish: callId=$callId")
        timerHandler.removeCallbacks(timerTick)
        SocketManager.endCall(callId)
        // The request runs in its own IO scope, which is not tied to the activity, so it still
        // runs after finish; a failure is only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                ApiClient.apiService.endCall(mapOf("callId" to callId))
            } catch (e: Exception) {
                Log.e(TAG, "endCall failed: ${e.message}")
            }
        }
        getSystemService(NotificationManager::class.java).cancel(ONGOING_NOTIF_ID)
        // The channel is left before finish so media stops at once, not only when the activity is
        // destroyed.
        leaveChannel()
        finish()
    }

    private fun leaveChannel() {
        engine?.leaveChannel()
        // engine is nulled so later toggles make no engine calls; destroy then releases the engine
        // instance.
        engine = null
        RtcEngine.destroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the screen any other way (Back) still ends the call.
        if (isFinishing) endCallAndFinish()
        // Removed here as well for a destroy without finishing, when endCallAndFinish is skipped.
        timerHandler.removeCallbacks(timerTick)
        // Clears the call-ended listener so it no longer points at this screen.
        SocketManager.onActiveCallEnded(null)
        // The identity check leaves the reference alone if a newer screen has already replaced it.
        if (instance?.get() === this) instance = null
    }
}
