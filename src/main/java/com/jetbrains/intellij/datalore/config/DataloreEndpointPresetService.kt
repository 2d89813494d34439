/*
 * Supplies the preset endpoint lists; both hold only the single Datalore endpoint on port 443.
 */
package com.jetbrains.intellij.datalore.config

object DataloreEndpointPresetService {
  private val DATALORE = DataloreEndpoint("Datalore", "https://datalore.jetbrains.com", 443)

  fun getDefaultPresets() = listOf(DATALORE)

  fun getDefaultPublishingPresets() = listOf(DATALORE)
}
