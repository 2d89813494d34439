// Stand-in of the IntelliJ Platform's popups: a balloon is a window over the component that
// closes after its fadeout time.
package com.intellij.openapi.ui.popup

import java.awt.Color
import javax.swing.*

object JBPopupFactory {
  fun getInstance() = this

  fun createBalloonBuilder(content: JComponent) = BalloonBuilder(content)
}

class BalloonBuilder(private val myContent: JComponent) {
  private var myFadeoutTime = 0L

  fun setFadeoutTime(fadeoutTime: Long) = apply { myFadeoutTime = fadeoutTime }

  fun setFillColor(color: Color) = apply { myContent.background = color }

  fun createBalloon() = Balloon(myContent, myFadeoutTime)
}

class Balloon(private val myContent: JComponent, private val myFadeoutTime: Long) {
  fun showInCenterOf(component: JComponent) {
    val window = JWindow(SwingUtilities.getWindowAncestor(component))
    window.add(myContent)
    window.pack()
    window.setLocationRelativeTo(component)
    window.isVisible = true
    Timer(myFadeoutTime.toInt()) { window.dispose() }.apply { isRepeats = false }.start()
  }
}
