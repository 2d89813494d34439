// IDE stand-in: a label that calls its listener on a click.
package com.intellij.ui.components.labels

import java.awt.event.*
import javax.swing.JLabel

fun interface LinkListener<T> {
  fun linkSelected(source: LinkLabel<T>, linkData: T?)
}

open class LinkLabel<T>(text: String? = null) : JLabel(text) {
  private var myListener: LinkListener<T>? = null
  private var myLinkData: T? = null

  init {
    addMouseListener(object : MouseAdapter() {
      // Fires on any mouse button; IntelliJ links take only left clicks.
      override fun mouseClicked(e: MouseEvent) {
        myListener?.linkSelected(this@LinkLabel, myLinkData)
      }
    })
  }

  fun setListener(listener: LinkListener<T>?, linkData: T?) {
    myListener = listener
    myLinkData = linkData
  }
}
