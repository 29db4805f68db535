package com.evmevel.qrbell.socket

import android.util.Log
import com.evmevel.qrbell.data.remote.ApiClient
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * The vendor's one Socket.IO connection to the backend (the same server as ApiClient). The vendor
 * registers on it to be rung; visitors' calls arrive on it and the vendor's answers leave on it.
 * Listeners are called on the socket's own thread.
 */
object SocketManager {

    private const val TAG = "SocketManager"

    private const val EVENT_REGISTER = "vendor:register"
    private const val EVENT_INCOMING = "call:incoming"
    private const val EVENT_ACCEPT = "call:accept"
    private const val EVENT_DECLINE = "call:decline"
    private const val EVENT_END = "call:end"
    private const val EVENT_ENDED = "call:ended"
    private const val EVENT_CANCELLED = "call:cancelled"
    private const val EVENT_MISSED = "call:missed"

    /** A visitor's call as the backend announces it; the media fields name the call's channel. */
    data class IncomingCall(
        val callId: String,
        val channel: String,
        val agoraToken: String,
        val appId: String,
        val qrLabel: String?
    )

    /**
     * This field is written only inside the synchronized connect and disconnect.
     */
    private var socket: Socket? = null

    /** Registered again on every (re)connect, since the server forgets a dropped connection. */
    @Volatile
    private var vendorId: String? = null

    @Volatile
    private var incomingCallListener: ((IncomingCall) -> Unit)? = null

    // The ringing screen's listeners: removeCallSessionListeners drops them all.
    private val callEndedListeners = CopyOnWriteArrayList<(String) -> Unit>()
    private val callCancelledListeners = CopyOnWriteArrayList<(String) -> Unit>()
    private val callMissedListeners = CopyOnWriteArrayList<(String) -> Unit>()

    /**
     * The answered call's end, kept apart from the ringing screen's listeners: that screen is
     * destroyed after the call screen has started, and its clean-up must not drop this one.
     */
    @Volatile
    private var activeCallEndedListener: ((String) -> Unit)? = null

    @Synchronized
    fun connect() {
        // An existing socket is reconnected, never rebuilt, so its handlers are attached only
        // once.
        socket?.let { if (!it.connected()) it.connect(); return }
        // The backend's own host unless the qrbell.socket.url setting names another.
        val url = System.getProperty("qrbell.socket.url") ?: ApiClient.baseUrl
        // forceNew gives this socket its own connection instead of one shared with other sockets
        // on the same URL.
        val s = IO.socket(URI.create(url), IO.Options().apply { forceNew = true })
        s.on(Socket.EVENT_CONNECT) {
            Log.d(TAG, "connected")
            // This runs on every connect, reconnects included, so the server always knows the
            // vendor.
            vendorId?.let { s.emit(EVENT_REGISTER, JSONObject().put("vendorId", it)) }
        }
        s.on(EVENT_INCOMING) { args ->
            val o = args.firstOrNull() as? JSONObject ?: return@on
            incomingCallListener?.invoke(
                IncomingCall(
                    callId = o.optString("callId"),
                    channel = o.optString("channel"),
                    agoraToken = o.optString("agoraToken"),
                    appId = o.optString("appId"),
                    qrLabel = o.optString("qrLabel").takeIf { it.isNotEmpty() }
                )
            )
        }
        s.on(EVENT_ENDED) { args ->
            callIdOf(args)?.let { id ->
                callEndedListeners.forEach { it(id) }
                // The ringing screen's listeners run first, then the answered call's.
                activeCallEndedListener?.invoke(id)
            }
        }
        s.on(EVENT_CANCELLED) { args -> callIdOf(args)?.let { id -> callCancelledListeners.forEach { it(id) } } }
        s.on(EVENT_MISSED) { args -> callIdOf(args)?.let { id -> callMissedListeners.forEach { it(id) } } }
        socket = s
        s.connect()
    }

    @Synchronized
    fun disconnect() {
        // Handlers are removed before disconnecting, so no late event reaches a listener.
        socket?.off()
        socket?.disconnect()
        socket = null
        // Cleared so that a later connect does not register the previous vendor.
        vendorId = null
    }

    fun isConnected(): Boolean = socket?.connected() == true

    fun registerVendor(id: String) {
        vendorId = id
        // Before the connection is up the connect handler registers instead.
        if (isConnected()) socket?.emit(EVENT_REGISTER, JSONObject().put("vendorId", id))
    }

    fun acceptCall(callId: String) = emitCall(EVENT_ACCEPT, callId)

    fun declineCall(callId: String) = emitCall(EVENT_DECLINE, callId)

    fun endCall(callId: String) = emitCall(EVENT_END, callId)

    fun onIncomingCall(listener: ((IncomingCall) -> Unit)?) {
        // Only one listener is kept; null removes it.
        incomingCallListener = listener
    }

    fun onCallEnded(listener: (callId: String) -> Unit) {
        callEndedListeners.add(listener)
    }

    fun onCallCancelled(listener: (callId: String) -> Unit) {
        callCancelledListeners.add(listener)
    }

    fun onCallMissed(listener: (callId: String) -> Unit) {
        callMissedListeners.add(listener)
    }

    fun onActiveCallEnded(listener: ((callId: String) -> Unit)?) {
        activeCallEndedListener = listener
    }

    /**
     * activeCallEndedListener is deliberately left in place; it has its own setter.
     */
    fun removeCallSessionListeners() {
        callEndedListeners.clear()
        callCancelledListeners.clear()
        callMissedListeners.clear()
    }

    private fun emitCall(event: String, callId: String) {
        // With no socket the event is dropped silently.
        socket?.emit(event, JSONObject().put("callId", callId))
    }

    /**
     * The callId may come as an object field or a bare string; an empty field gives null, and then
     * no listener runs.
     */
    private fun callIdOf(args: Array<Any?>): String? = when (val a = args.firstOrNull()) {
        is JSONObject -> a.optString("callId").takeIf { it.isNotEmpty() }
        is String -> a
        else -> null
    }
}
