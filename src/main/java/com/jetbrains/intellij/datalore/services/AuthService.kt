/*
 * Holds the publishing account for the whole application as an email and a bearer token; a
 * non-null token means signed in. Sign-in opens the browser on a page keyed by a fresh random
 * confirmation id, then polls the server for that id's token once a second on the calling thread,
 * for at most 120 tries.
 */
package com.jetbrains.intellij.datalore.services

import com.google.gson.JsonObject
import com.intellij.ide.BrowserUtil
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.api.*
import com.jetbrains.intellij.datalore.forms.PublishingSignInDialog
import com.jetbrains.intellij.datalore.util.NotificationUtil
import java.util.UUID

class AuthService {
  var email = ""
  var publishingToken: String? = null
    private set

  fun isPublishedSignedIn() = publishingToken != null

  /** Opens the sign-in page for a new token once the user continues, and polls for its account. */
  fun publishingSignIn(project: Project) {
    val confirmationToken = UUID.randomUUID().toString()
    if (!PublishingSignInDialog(project, confirmationToken).showAndGet()) return
    BrowserUtil.browse(DataloreViewRequests.signInUrl(confirmationToken))
    // When every try fails, it returns without changing email or token.
    val answer = waitForAccount(confirmationToken) ?: return
    email = answer["email"].asString
    publishingToken = answer["token"].asString
    NotificationUtil.fireOkNotification(project, DataloreBundle.message("datalore.publishing.sign_in.notification.ok", email))
  }

  private fun waitForAccount(confirmationToken: String): JsonObject? {
    repeat(SIGN_IN_ATTEMPTS) {
      // A failed or non-200 request has no body, so polling goes on; the first JSON body ends it.
      PublishingRequests.token(confirmationToken)?.body?.let { return it }
      Thread.sleep(1000)
    }
    return null
  }

  fun publishingSignOut() {
    // Only the token is cleared; email keeps its last value.
    publishingToken = null
  }

  fun fireInvalidTokenNotification(project: Project?) =
    NotificationUtil.fireErrorNotification(project, DataloreBundle.message("datalore.publishing.notification.invalid_token"))

  companion object {
    private const val SIGN_IN_ATTEMPTS = 120

    fun getInstance(): AuthService = ApplicationManager.getApplication().getService(AuthService::class.java)
  }
}
