// IDE stand-in: bundle messages and button texts.
package com.intellij

import java.text.MessageFormat
import java.util.*

object CommonBundle {
  fun message(bundle: ResourceBundle, key: String, vararg params: Any): String =
    bundle.getString(key).let { if (params.isEmpty()) it else MessageFormat.format(it, *params) }

  fun getContinueButtonText() = "Continue"

  fun getCloseButtonText() = "Close"
}

object DynamicBundle {
  fun getBundle(path: String, klass: Class<*>): ResourceBundle =
    ResourceBundle.getBundle(path, Locale.getDefault(), klass.classLoader)
}
