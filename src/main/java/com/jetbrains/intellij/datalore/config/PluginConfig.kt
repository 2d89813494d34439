/*
 * Application-wide setting for whether uploads first show the confirmation dialog; it starts on.
 */
package com.jetbrains.intellij.datalore.config

import com.intellij.openapi.application.ApplicationManager

class PluginConfig {
  var showUploadDialog = true

  companion object {
    fun getInstance(): PluginConfig = ApplicationManager.getApplication().getService(PluginConfig::class.java)
  }
}
