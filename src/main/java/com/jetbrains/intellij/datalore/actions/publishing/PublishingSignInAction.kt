/*
 * Starts the publishing sign-in flow for the event's project even when already signed in; without
 * a project it does nothing.
 */
package com.jetbrains.intellij.datalore.actions.publishing

import com.intellij.openapi.actionSystem.*
import com.jetbrains.intellij.datalore.services.AuthService
import javax.swing.Icon

class PublishingSignInAction(title: String, description: String, icon: Icon) : AnAction(title, description, icon) {
  override fun actionPerformed(e: AnActionEvent) {
    AuthService.getInstance().publishingSignIn(e.project ?: return)
  }
}
