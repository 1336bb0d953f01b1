/*
 * Stand-in for the app's own REST backend, which can't be had here: a small HTTP server on a free
 * loopback port. It keeps its data in memory, seeded from the JSON files in stubs/backend/data
 * (each file's top-level keys), and each area of the app registers its endpoints in its own file.
 */
package br.com.velrerix.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubBackend(dataDir: File = File(System.getProperty("stub.data", "stubs/backend/data"))) {
    /** The backend's state: what later calls see. */
    val data = JsonObject()
    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null
    val gson = Gson()

    val baseUrl: String
        get() = server!!.address.let { "http://${it.hostString}:${it.port}/api/" }

    class Request(
        val query: Map<String, String>,
        val body: JsonElement?,
        val params: List<String>
    ) {
        fun long(name: String, default: Long) = query[name]?.toLongOrNull() ?: default
    }

    /** Answered with its status and {"message", "code"}. */
    class HttpError(val status: Int, override val message: String, val code: Int? = null) : Exception(message)

    private class Route(val method: String, val path: Regex, val handler: (Request) -> Any?)

    init {
        dataDir.listFiles { f -> f.extension == "json" }?.sorted()?.forEach { file ->
            JsonParser.parseString(file.readText()).asJsonObject.entrySet().forEach { (k, v) -> data.add(k, v) }
        }
        userRoutes()
        homeRoutes()
        termsRoutes()
        newsRoutes()
        donationRoutes()
        ticketPurchaseRoutes()
        transactionRoutes()
        eventRoutes()
    }

    /** Registers a handler for [method] on [path], a regex relative to /api/ whose groups are params. */
    fun route(method: String, path: String, handler: (Request) -> Any?) {
        routes += Route(method, Regex(path), handler)
    }

    fun start(): StubBackend {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/api/") { exchange -> handle(exchange) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    /** One page of [items]: Tastypie-style {"meta", "objects"}, by limit and offset. */
    fun page(items: List<JsonElement>, request: Request, defaultLimit: Long = 10): JsonObject {
        val limit = request.long("limit", defaultLimit)
        val offset = request.long("offset", 0)
        val objects = JsonArray().apply { items.drop(offset.toInt()).take(limit.toInt()).forEach { add(it) } }
        val meta = JsonObject().apply {
            addProperty("limit", limit)
            addProperty("offset", offset)
            addProperty("total_count", items.size)
            addProperty("next", if (offset + limit < items.size) "?limit=$limit&offset=${offset + limit}" else null)
        }
        return JsonObject().apply { add("meta", meta); add("objects", objects) }
    }

    fun array(key: String): JsonArray = data.getAsJsonArray(key)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/").trimEnd('/')
        val query = exchange.requestURI.rawQuery?.split('&')?.filter { it.contains('=') }?.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        } ?: emptyMap()
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val (status, answer) = try {
            val match = routes.firstNotNullOfOrNull { route ->
                route.path.matchEntire(path)?.takeIf { route.method == exchange.requestMethod }?.let { route to it }
            } ?: throw HttpError(404, "No endpoint ${exchange.requestMethod} $path")
            val body = if (text.isBlank() || exchange.requestHeaders.getFirst("Content-Type")?.contains("json") != true) {
                null
            } else JsonParser.parseString(text)
            200 to synchronized(data) {
                match.first.handler(Request(query, body, match.second.groupValues.drop(1)))
            }
        } catch (e: HttpError) {
            e.status to JsonObject().apply { addProperty("message", e.message); addProperty("code", e.code) }
        }
        val bytes = gson.toJson(answer ?: JsonObject()).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
