/*
 * Shows the signed-in email or a not-signed-in text, next to a sign-out button that is enabled
 * only while a token is held.
 */
package com.jetbrains.intellij.datalore.config

import com.intellij.ui.layout.Row
import com.jetbrains.intellij.datalore.DataloreBundle
import javax.swing.JButton

class PublishingTokenPanelLayout(private val myConfigurable: DataloreConfigurable) : (Row) -> Unit {
  override fun invoke(row: Row) = with(row) {
    val authService = myConfigurable.myAuthService
    val signedIn = authService.isPublishedSignedIn()
    label(if (signedIn) authService.email else DataloreBundle.message("datalore.preferences.publishing.not_signed_in"))
    JButton(DataloreBundle.message("datalore.preferences.publishing.sign_out")).apply {
      isEnabled = signedIn
      addActionListener {
        authService.publishingSignOut()
        // The label is set once, when the row is built, so it still shows the email after
        // sign-out.
        isEnabled = false
      }
    }()
  }
}
