/*
 * Base for publishing actions that need a token: with none held it starts sign-in (or quits if the
 * event has no project), and it calls doAction only once signed in.
 */
package com.jetbrains.intellij.datalore.actions.publishing

import com.intellij.openapi.actionSystem.*
import com.jetbrains.intellij.datalore.services.AuthService
import javax.swing.Icon

abstract class AuthorizedPublishingAction(title: String, description: String, icon: Icon) :
  AnAction(title, description, icon) {

  override fun actionPerformed(e: AnActionEvent) {
    val authService = AuthService.getInstance()
    if (!authService.isPublishedSignedIn()) authService.publishingSignIn(e.project ?: return)
    if (authService.isPublishedSignedIn()) doAction(e)
  }

  abstract fun doAction(e: AnActionEvent)
}
