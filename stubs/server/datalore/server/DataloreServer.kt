// Datalore server stand-in for the plugin's calls, state in memory. Start: DataloreServerKt PORT.
package datalore.server

import com.google.gson.Gson
import com.sun.net.httpserver.*
import java.net.*
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class DataloreServer(port: Int) {
  private class Notebook(val id: String, val owner: String, var content: ByteArray, var public: Boolean = false)

  private val myTokens = ConcurrentHashMap<String, String>()
  private val myEmails = ConcurrentHashMap<String, String>()
  private val myNotebooks = ConcurrentHashMap<String, Notebook>()

  init {
    HttpServer.create(InetSocketAddress("localhost", port), 0).apply { createContext("/") { it.use(::answer) } }.start()
  }

  private fun answer(exchange: HttpExchange) {
    val path = exchange.requestURI.path
    val query = exchange.requestURI.rawQuery.orEmpty().split('&')
      .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8) }
    val confirmation = query["confirmation"].orEmpty()
    val email = query["email"]
    val (code, body) = when {
      path == "/terms" -> 200 to "Terms of Service"
      path == "/publishing/sign-in" && email == null ->
        200 to "<form><input type=hidden name=confirmation value=$confirmation>Email: <input name=email></form>"
      path == "/publishing/sign-in" -> UUID.randomUUID().toString().let {
        myEmails[it] = email!!
        myTokens[confirmation] = it
        200 to "Signed in as $email"
      }
      path == "/api/publishing/token" ->
        myTokens[confirmation]?.let { 200 to Gson().toJson(mapOf("token" to it, "email" to myEmails[it])) } ?: (404 to "")
      path.startsWith("/view/") ->
        myNotebooks[path.substring(6)]?.let { if (it.public) 200 to String(it.content) else 403 to "" } ?: (404 to "")
      path.startsWith("/api/publishing/notebooks") -> notebooks(exchange, path.split('/').drop(4), query["public"])
      else -> 404 to ""
    }
    val bytes = body.toByteArray()
    exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    exchange.responseBody.write(bytes)
  }

  private fun notebooks(exchange: HttpExchange, parts: List<String>, public: String?): Pair<Int, String> {
    val email = myEmails[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")] ?: return 401 to ""
    val post = exchange.requestMethod == "POST"
    val notebook = if (parts.isEmpty() && post) {
      Notebook(UUID.randomUUID().toString().take(12), email, exchange.requestBody.readBytes()).also { myNotebooks[it.id] = it }
    } else {
      myNotebooks[parts.firstOrNull().orEmpty()] ?: return 404 to ""
    }
    if (notebook.owner != email) return 403 to ""
    if (parts.size == 2 && post) notebook.public = public == "true"
    if (parts.size == 1 && exchange.requestMethod == "PUT") notebook.content = exchange.requestBody.readBytes()
    val link = "http://${exchange.requestHeaders.getFirst("Host")}/view/${notebook.id}"
    return 200 to Gson().toJson(mapOf("id" to notebook.id, "link" to link, "public" to notebook.public))
  }
}

fun main(args: Array<String>) {
  DataloreServer(args[0].toInt())
}
