/*
 * A named server address and port; its alias is what combo boxes display.
 */
package com.jetbrains.intellij.datalore.config

data class DataloreEndpoint(val alias: String, val url: String, val port: Int) {
  override fun toString() = alias
}
