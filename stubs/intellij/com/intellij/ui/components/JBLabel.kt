// IDE stand-in: labels, a text field and a link.
package com.intellij.ui.components

import com.intellij.ui.components.labels.LinkLabel
import javax.swing.*

class JBLabel(text: String = "") : JLabel(text) {
  constructor(icon: Icon) : this() {
    setIcon(icon)
  }
}

class JBTextField : JTextField(20)

class Link(text: String, action: () -> Unit) : LinkLabel<Any>(text) {
  init {
    setListener({ _, _ -> action() }, null)
  }
}
