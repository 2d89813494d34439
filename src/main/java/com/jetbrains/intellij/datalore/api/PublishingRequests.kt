/*
 * Makes the publishing server's HTTP calls through one shared Apache client, or through a client
 * passed in. Each answer is wrapped as a status code plus a parsed JSON object body, which is
 * present only on 200. Every request carries the stored bearer token when signed in, and uploads
 * send the file's raw bytes. An IOException yields null instead of a Response.
 */
package com.jetbrains.intellij.datalore.api

import com.google.gson.*
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.intellij.datalore.services.AuthService
import com.jetbrains.intellij.datalore.services.PublishingService.PublishedNotebookState
import java.io.IOException
import java.net.URLEncoder
import org.apache.http.client.methods.*
import org.apache.http.entity.ByteArrayEntity
import org.apache.http.impl.client.*
import org.apache.http.util.EntityUtils

object PublishingRequests {
  class Response(val code: Int, val body: JsonObject?) {
    /**
     * Valid only for a 200 response: it takes id, link and public from the body and the owner from
     * the caller.
     */
    fun toState(owner: String) =
      PublishedNotebookState(body!!["id"].asString, body["link"].asString, body["public"].asBoolean, owner)
  }

  private val myClient = HttpClients.createDefault()

  private val apiUrl get() = "${DataloreViewRequests.baseUrl}/api/publishing"

  fun token(confirmationToken: String) = send(HttpGet("$apiUrl/token?confirmation=$confirmationToken"))

  fun upload(notebook: VirtualFile) = send(HttpPost("$apiUrl/notebooks?name=${URLEncoder.encode(notebook.name, Charsets.UTF_8)}"), notebook)

  fun update(id: String, notebook: VirtualFile) = send(HttpPut("$apiUrl/notebooks/$id"), notebook)

  fun changePrivacy(client: CloseableHttpClient, id: String, public: Boolean) =
    send(HttpPost("$apiUrl/notebooks/$id/privacy?public=$public"), client = client)

  private fun send(request: HttpRequestBase, notebook: VirtualFile? = null, client: CloseableHttpClient = myClient): Response? {
    AuthService.getInstance().publishingToken?.let { request.setHeader("Authorization", "Bearer $it") }
    // Only upload and update pass a notebook, and they build POST and PUT requests, so the cast
    // holds for them.
    notebook?.let { (request as HttpEntityEnclosingRequestBase).entity = ByteArrayEntity(it.contentsToByteArray()) }
    return try {
      client.execute(request).use {
        val code = it.statusLine.statusCode
        Response(code, if (code == 200) JsonParser.parseString(EntityUtils.toString(it.entity)).asJsonObject else null)
      }
    } catch (e: IOException) {
      null
    }
  }
}
