// IDE stand-in: a balloon is a window over the component until its fadeout time.
package com.intellij.openapi.ui.popup

import java.awt.Color
import javax.swing.*

object JBPopupFactory {
  fun getInstance() = this

  fun createBalloonBuilder(content: JComponent) = Balloon(content)
}

class Balloon(private val myContent: JComponent) {
  /**
   * Left at 0, the window closes almost at once, while IntelliJ balloons without a fadeout stay
   * open.
   */
  private var myFadeoutTime = 0

  fun setFadeoutTime(fadeoutTime: Long) = apply { myFadeoutTime = fadeoutTime.toInt() }

  fun setFillColor(color: Color) = apply { myContent.background = color }

  fun createBalloon() = this

  fun showInCenterOf(component: JComponent) {
    val window = JWindow(SwingUtilities.getWindowAncestor(component))
    window.add(myContent)
    window.pack()
    window.setLocationRelativeTo(component)
    window.isVisible = true
    Timer(myFadeoutTime) { window.dispose() }.apply { isRepeats = false }.start()
  }
}
