// Stand-in of the IntelliJ Platform's IconLoader: an image from the class's resources.
package com.intellij.openapi.util

import javax.swing.Icon
import javax.swing.ImageIcon

object IconLoader {
  fun getIcon(path: String, aClass: Class<*>): Icon = ImageIcon(aClass.getResource(path))
}
