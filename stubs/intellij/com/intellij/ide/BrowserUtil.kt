// IDE stand-in: the browser prints the address.
package com.intellij.ide

object BrowserUtil {
  fun browse(url: String) = println("Browse: $url")
}
