/*
 * Stand-in for the app's backend: the Socket.IO side of visitor calls, and the visitor's side of a
 * call that the backend would get from its visitor web page. See stubs/README.md.
 */
package stub.backend

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOServer
import java.net.ServerSocket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import stub.backend.StubBackend.ApiError

/**
 * Rings vendors over their sockets and keeps each call's state: a visitor rings a QR code, the
 * vendor's app accepts, declines or ends it, the visitor cancels or ends it, and a call nobody
 * answers is missed after [RING_TIMEOUT_S] seconds.
 */
class CallSide(private val store: Store) {

    companion object {
        const val RING_TIMEOUT_S = 45L

        /** A vendor's end of a call still ringing waits this long for a decline racing it. */
        const val END_GRACE_MS = 300L
        const val APP_ID = "stub-media-app"
    }

    private val timers = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "stub-calls").apply { isDaemon = true } }

    /** The socket sessions of each registered vendor. */
    private val vendors = ConcurrentHashMap<String, MutableSet<UUID>>()

    private val server: SocketIOServer
    val url: String

    init {
        val port = ServerSocket(0).use { it.localPort }
        server = SocketIOServer(Configuration().apply {
            hostname = "127.0.0.1"
            this.port = port
            socketConfig.isReuseAddress = true
        })
        url = "http://127.0.0.1:$port/"
        server.addEventListener("vendor:register", Map::class.java) { client, data, _ ->
            val vendorId = data["vendorId"] as? String
            if (vendorId != null && store.users.containsKey(vendorId)) {
                vendors.getOrPut(vendorId) { ConcurrentHashMap.newKeySet() } += client.sessionId
            }
        }
        server.addDisconnectListener { client -> vendors.values.forEach { it -= client.sessionId } }
        server.addEventListener("call:accept", Map::class.java) { client, data, _ ->
            vendorCall(client.sessionId, data)?.let { store.settle(it, "answered", "ringing") }
        }
        server.addEventListener("call:decline", Map::class.java) { client, data, _ ->
            vendorCall(client.sessionId, data)?.let { store.settle(it, "declined", "ringing") }
        }
        server.addEventListener("call:end", Map::class.java) { client, data, _ ->
            vendorCall(client.sessionId, data)?.let { vendorEnds(it) }
        }
        server.start()
    }

    fun isRegistered(vendorId: String): Boolean = vendors[vendorId].orEmpty().isNotEmpty()

    private fun vendorCall(session: UUID, data: Map<*, *>): Store.Call? {
        val vendorId = vendors.entries.firstOrNull { session in it.value }?.key ?: return null
        return synchronized(store) { store.calls.firstOrNull { it.id == data["callId"] && it.vendorId == vendorId } }
    }

    private fun emit(vendorId: String, event: String, payload: Map<String, Any?>) {
        vendors[vendorId].orEmpty().forEach { server.getClient(it)?.sendEvent(event, payload) }
    }

    /** The vendor ends a call: an answered one ends; a ringing one was not answered. */
    fun vendorEnds(call: Store.Call) {
        if (store.settle(call, "ended", "answered")) return
        timers.schedule({ store.settle(call, "missed", "ringing") }, END_GRACE_MS, TimeUnit.MILLISECONDS)
    }

    /** A visitor's scan rings the QR's vendor on every socket the vendor has registered. */
    fun ring(uniqueId: String, visitorIp: String): Store.Call {
        val call = store.ring(uniqueId, visitorIp)
        emit(call.vendorId, "call:incoming", mapOf(
            "callId" to call.id, "channel" to call.channel, "agoraToken" to call.agoraToken,
            "appId" to APP_ID, "qrLabel" to call.qr.label
        ))
        timers.schedule({
            if (store.settle(call, "missed", "ringing")) emit(call.vendorId, "call:missed", mapOf("callId" to call.id))
        }, RING_TIMEOUT_S, TimeUnit.SECONDS)
        return call
    }

    /** The visitor hangs up: an answered call ends, a ringing one is cancelled (missed). */
    fun visitorEnds(callId: String) {
        val call = synchronized(store) { store.calls.firstOrNull { it.id == callId } }
            ?: throw ApiError(404, "Call not found")
        when {
            store.settle(call, "ended", "answered") -> emit(call.vendorId, "call:ended", mapOf("callId" to call.id))
            store.settle(call, "missed", "ringing") -> emit(call.vendorId, "call:cancelled", mapOf("callId" to call.id))
        }
    }

    fun install(b: StubBackend) {
        // The visitor's side, as the visitor's web page would call it (no sign-in).
        b.route("POST", "api/visitor/{uniqueId}/call") { r ->
            val call = ring(r.params[0], r.remoteIp)
            mapOf("success" to true, "callId" to call.id, "channel" to call.channel,
                "agoraToken" to call.agoraToken, "appId" to APP_ID)
        }
        b.route("POST", "api/visitor/calls/{id}/end") { r ->
            visitorEnds(r.params[0])
            Routes.ok("Call ended")
        }
        // The vendor's app ends a call.
        b.route("POST", "api/call/end") { r ->
            vendorEnds(store.callOf(store.userFor(r.token), r.str("callId")))
            Routes.ok("Call ended")
        }
    }
}
