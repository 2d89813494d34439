// IDE stand-in: the form layout over GridBagLayout.
package com.intellij.uiDesigner.core

import java.awt.*

class GridConstraints(
  val row: Int, val column: Int, val rowSpan: Int, val colSpan: Int, anchor: Int, val fill: Int,
  hSizePolicy: Int, vSizePolicy: Int, minimumSize: Dimension?, preferredSize: Dimension?,
  maximumSize: Dimension?, indent: Int = 0
) {
  companion object {
    const val ANCHOR_CENTER = 0
    const val FILL_NONE = 0
    const val FILL_BOTH = 3
    const val SIZEPOLICY_FIXED = 0
    const val SIZEPOLICY_CAN_SHRINK = 1
    const val SIZEPOLICY_CAN_GROW = 2
  }
}

class GridLayoutManager(
  rowCount: Int, columnCount: Int, private val myMargin: Insets, hGap: Int, vGap: Int,
  sameSizeHorizontally: Boolean, sameSizeVertically: Boolean
) : GridBagLayout() {
  override fun addLayoutComponent(comp: Component, constraints: Any?) {
    val c = constraints as GridConstraints
    val fill = if (c.fill == GridConstraints.FILL_BOTH) GridBagConstraints.BOTH else GridBagConstraints.NONE
    // Anchor, size policies, sizes, gaps and indent are ignored, and the margin pads each cell
    // instead of the container.
    super.addLayoutComponent(comp, GridBagConstraints(c.column, c.row, c.colSpan, c.rowSpan, 1.0, 0.0, GridBagConstraints.CENTER, fill, myMargin, 0, 0))
  }
}
