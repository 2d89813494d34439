// Stand-in of the IntelliJ Platform's settings pages. A BoundConfigurable's DialogPanel bindings
// tell whether it is modified, apply and reset it.
package com.intellij.openapi.options

import com.intellij.openapi.ui.DialogPanel
import javax.swing.JComponent

interface Configurable {
  fun getDisplayName(): String

  fun createComponent(): JComponent?

  fun isModified(): Boolean

  fun apply()

  interface NoScroll
}

interface SearchableConfigurable : Configurable {
  fun getId(): String
}

abstract class BoundConfigurable(private val myDisplayName: String) : Configurable {
  private val myPanel by lazy { createPanel() }

  abstract fun createPanel(): DialogPanel

  override fun getDisplayName() = myDisplayName

  override fun createComponent() = myPanel

  override fun isModified() = myPanel.isModified()

  override fun apply() = myPanel.apply()
}
