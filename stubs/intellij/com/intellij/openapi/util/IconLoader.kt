// IDE stand-in: an icon from the resources.
package com.intellij.openapi.util

import javax.swing.*

object IconLoader {
  fun getIcon(path: String, aClass: Class<*>): Icon = ImageIcon(aClass.getResource(path))
}
