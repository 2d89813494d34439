// IDE stand-in: a blank 16x16 icon.
package com.intellij.icons

import java.awt.image.BufferedImage
import javax.swing.*

object AllIcons {
  object Actions {
    val Copy: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }
}
