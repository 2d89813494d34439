package com.jetbrains.intellij.datalore.config

import com.intellij.ui.components.JBLabel
import com.intellij.ui.layout.Row
import com.jetbrains.intellij.datalore.DataloreBundle
import javax.swing.JButton

class PublishingTokenPanelLayout(private val myConfigurable: DataloreConfigurable) : (Row) -> Unit {
  override fun invoke(row: Row) = with(row) {
    val authService = myConfigurable.myAuthService
    val accountLabel = JBLabel()
    val signOutButton = JButton(DataloreBundle.message("datalore.preferences.publishing.sign_out"))
    fun showAccount() {
      accountLabel.text = if (authService.isPublishedSignedIn()) authService.email
      else DataloreBundle.message("datalore.preferences.publishing.not_signed_in")
    }
    signOutButton.addActionListener {
      authService.publishingSignOut()
      showAccount()
    }
    showAccount()
    accountLabel()
    signOutButton()
  }
}
