/*
 * Application-wide holder of two endpoints, the main one and the publishing one. Each has a
 * mutable url, port and alias, and each starts from the first entry of its default preset list.
 */
package com.jetbrains.intellij.datalore.config

import com.intellij.openapi.application.ApplicationManager

class DataloreEndpointConfig {
  private val myPreset = DataloreEndpointPresetService.getDefaultPresets().first()
  private val myPublishingPreset = DataloreEndpointPresetService.getDefaultPublishingPresets().first()

  var url = myPreset.url
  var port = myPreset.port
  var alias: String? = myPreset.alias
  var publishingUrl = myPublishingPreset.url
  var publishingPort = myPublishingPreset.port
  var publishingAlias: String? = myPublishingPreset.alias

  companion object {
    fun getInstance(): DataloreEndpointConfig =
      ApplicationManager.getApplication().getService(DataloreEndpointConfig::class.java)
  }
}
