/*
 * Stand-in for the app's backend (its REST API and, for calls, its Socket.IO side), which cannot be
 * had here. A small working server that keeps everything in memory. See stubs/README.md.
 */
package stub.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The HTTP side: routes each request of the app's ApiService to [Store], with bearer-token
 * sessions. Bad input gets a 4xx with {"success":false,"message":...}. Calls ring over [calls].
 */
class StubBackend private constructor(val store: Store) {

    /** The socket side and the visitor's side of calls. */
    val calls = CallSide(store)

    class ApiError(val status: Int, message: String) : Exception(message)

    class Request(
        val method: String,
        val params: List<String>,
        val query: Map<String, String>,
        val body: JsonObject,
        val token: String?,
        val remoteIp: String
    ) {
        fun str(name: String): String? =
            body.get(name)?.takeIf { !it.isJsonNull }?.asString?.trim()?.ifEmpty { null }

        fun bool(name: String): Boolean? = body.get(name)?.takeIf { !it.isJsonNull }?.asBoolean
    }

    private class Route(val method: String, val pattern: Regex, val handler: (Request) -> Any)

    private val gson = Gson()
    private val routes = mutableListOf<Route>()

    /** Every request received, as "METHOD /path?query", in order. */
    val requests = CopyOnWriteArrayList<String>()
    private lateinit var http: HttpServer

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    fun route(method: String, path: String, handler: (Request) -> Any) {
        routes += Route(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), handler)
    }

    private fun startHttp(port: Int) {
        Routes.install(this)
        calls.install(this)
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-http").apply { isDaemon = true } }
        http.createContext("/") { ex -> ex.use { handle(it) } }
        http.start()
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trimStart('/')
        requests += "${ex.requestMethod} /$path" + (ex.requestURI.rawQuery?.let { "?$it" } ?: "")
        val (status, result) = try {
            val match = routes.firstNotNullOfOrNull { r ->
                r.pattern.matchEntire(path)?.takeIf { r.method == ex.requestMethod }?.let { r to it }
            } ?: throw ApiError(404, "Not found: ${ex.requestMethod} /$path")
            val text = ex.requestBody.readBytes().decodeToString()
            val request = Request(
                method = ex.requestMethod,
                params = match.second.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") },
                query = parseQuery(ex.requestURI.rawQuery),
                body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject,
                token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim(),
                remoteIp = ex.requestHeaders.getFirst("X-Forwarded-For") ?: ex.remoteAddress.address.hostAddress
            )
            200 to match.first.handler(request)
        } catch (e: ApiError) {
            e.status to mapOf("success" to false, "message" to e.message)
        } catch (e: Exception) {
            400 to mapOf("success" to false, "message" to "Bad request: ${e.message}")
        }
        if (result is ByteArray) {
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(status, result.size.toLong())
            ex.responseBody.write(result)
        } else {
            val bytes = gson.toJson(result).toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { '=' in it }?.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()

    companion object {
        @Volatile
        private var running: StubBackend? = null

        /**
         * Starts the one server of this class loader on a free port of 127.0.0.1 (or returns it)
         * and points the app at it through the qrbell.api.url and qrbell.socket.url settings. The
         * settings are set again on each call: Robolectric loads the tests of another
         * configuration in another class loader, which starts its own server.
         */
        @Synchronized
        fun start(port: Int = 0): StubBackend = (running ?: StubBackend(Store()).also {
            it.startHttp(port)
            running = it
        }).also {
            System.setProperty("qrbell.api.url", it.baseUrl)
            System.setProperty("qrbell.socket.url", it.calls.url)
        }

        /** Runs the server alone: `mvn -B test-compile exec:java` (see README). */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start(args.firstOrNull()?.toInt() ?: 8080)
            println("QRBell backend stand-in on ${backend.baseUrl}, its socket on ${backend.calls.url} (Ctrl+C stops it)")
            Thread.currentThread().join()
        }
    }
}
