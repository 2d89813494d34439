// Stand-in of the IntelliJ Platform's labels, text field and link.
package com.intellij.ui.components

import com.intellij.ui.components.labels.LinkLabel
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JTextField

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
