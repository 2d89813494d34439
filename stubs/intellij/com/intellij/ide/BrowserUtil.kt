// Stand-in of the IntelliJ Platform's browser launcher: prints the address instead of opening it.
package com.intellij.ide

object BrowserUtil {
  fun browse(url: String) = println("Browse: $url")
}
