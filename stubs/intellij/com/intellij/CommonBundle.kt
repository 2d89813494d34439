// IDE stand-in: bundle messages and button texts.
package com.intellij

import java.text.MessageFormat
import java.util.*

object CommonBundle {
  fun message(bundle: ResourceBundle, key: String, vararg params: Any): String = MessageFormat.format(bundle.getString(key), *params)

  fun getContinueButtonText() = "Continue"

  fun getCloseButtonText() = "Close"
}

object DynamicBundle {
  /**
   * Ignores klass, whose class loader the IDE uses.
   */
  fun getBundle(path: String, klass: Class<*>): ResourceBundle =
    ResourceBundle.getBundle(path)
}
