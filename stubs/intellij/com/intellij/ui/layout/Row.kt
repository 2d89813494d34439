// IDE stand-in: UI DSL rows and cells as Swing panels, bound through the root DialogPanel.
package com.intellij.ui.layout

import com.intellij.openapi.ui.DialogPanel
import java.awt.FlowLayout
import java.awt.Font
import javax.swing.*
import kotlin.reflect.KMutableProperty0

fun panel(init: Row.() -> Unit) = DialogPanel().also {
  Row(it, it).init()
  it.reset()
}

class Row(private val myPanel: JPanel, private val myRoot: DialogPanel) {
  private fun add(panel: JPanel, init: Row.() -> Unit) {
    myPanel.add(panel)
    Row(panel, myRoot).init()
  }

  private fun vertical() = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }

  /**
   * A plain left flow with no column alignment across rows, unlike IntelliJ's grid.
   */
  fun row(init: Row.() -> Unit) = add(JPanel(FlowLayout(FlowLayout.LEFT)), init)

  /**
   * A titled border here; IntelliJ draws a titled separator above the rows.
   */
  fun titledRow(title: String, init: Row.() -> Unit) =
    add(vertical().apply { border = BorderFactory.createTitledBorder(title) }, init)

  fun cell(isVerticalFlow: Boolean = false, init: Row.() -> Unit) =
    add(if (isVerticalFlow) vertical() else JPanel(FlowLayout(FlowLayout.LEFT)), init)

  operator fun JComponent.invoke() {
    myPanel.add(this)
  }

  fun label(text: String, bold: Boolean = false) =
    JLabel(text).apply { if (bold) font = font.deriveFont(Font.BOLD) }()

  fun checkBox(text: String, prop: KMutableProperty0<Boolean>) {
    val checkBox = JCheckBox(text)
    checkBox()
    onReset { checkBox.isSelected = prop.get() }
    onApply { prop.set(checkBox.isSelected) }
    onIsModified { checkBox.isSelected != prop.get() }
  }

  fun onReset(callback: () -> Unit) = myRoot.myResets.add(callback)

  fun onApply(callback: () -> Unit) = myRoot.myApplies.add(callback)

  fun onIsModified(callback: () -> Boolean) = myRoot.myModifiedChecks.add(callback)
}
