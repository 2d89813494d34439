package com.jetbrains.intellij.datalore.api

import com.jetbrains.intellij.datalore.config.DataloreEndpointConfig

/**
 * Addresses of the publishing endpoint's pages that the plugin opens in the browser.
 */
object DataloreViewRequests {
  val baseUrl: String
    get() = DataloreEndpointConfig.getInstance().let { "${it.publishingUrl}:${it.publishingPort}" }

  val termsUrl: String
    get() = "$baseUrl/terms"

  fun signInUrl(confirmationToken: String) = "$baseUrl/publishing/sign-in?confirmation=$confirmationToken"
}
