package com.jetbrains.intellij.datalore.config

/** A Datalore server address. The preset combo box shows it by its alias. */
data class DataloreEndpoint(val alias: String, val url: String, val port: Int) {
  override fun toString() = alias
}
