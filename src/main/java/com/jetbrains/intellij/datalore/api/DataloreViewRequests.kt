/*
 * Builds the publishing server's web addresses from the configured url and port, which are read
 * again on every access.
 */
package com.jetbrains.intellij.datalore.api

import com.jetbrains.intellij.datalore.config.DataloreEndpointConfig

object DataloreViewRequests {
  val baseUrl: String
    get() = DataloreEndpointConfig.getInstance().let { "${it.publishingUrl}:${it.publishingPort}" }

  val termsUrl: String
    get() = "$baseUrl/terms"

  fun signInUrl(confirmationToken: String) = "$baseUrl/publishing/sign-in?confirmation=$confirmationToken"
}
