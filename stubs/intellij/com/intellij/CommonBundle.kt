// Stand-in of the IntelliJ Platform's bundles: messages and the common button texts.
package com.intellij

import java.text.MessageFormat
import java.util.Locale
import java.util.ResourceBundle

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
