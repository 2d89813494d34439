// IDE stand-in: settings pages, bound through their DialogPanel.
package com.intellij.openapi.options

import com.intellij.openapi.ui.DialogPanel
import javax.swing.JComponent

interface Configurable {
  fun createComponent(): JComponent?

  fun isModified(): Boolean

  fun apply()

  interface NoScroll
}

interface SearchableConfigurable : Configurable {
  fun getId(): String
}

/**
 * displayName is dropped, while IntelliJ shows it as the page title.
 */
abstract class BoundConfigurable(displayName: String) : Configurable {
  private val myPanel by lazy { createPanel() }

  abstract fun createPanel(): DialogPanel

  override fun createComponent() = myPanel

  override fun isModified() = myPanel.isModified()

  override fun apply() = myPanel.apply()
}
