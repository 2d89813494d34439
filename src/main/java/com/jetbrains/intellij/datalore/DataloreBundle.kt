/*
 * Resolves the plugin's localized strings: message looks up a key in the messages.DataloreBundle
 * resource bundle and formats it with the given parameters through CommonBundle.
 */
package com.jetbrains.intellij.datalore

import com.intellij.CommonBundle
import com.intellij.reference.SoftReference
import java.lang.ref.Reference
import java.util.ResourceBundle
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

object DataloreBundle {
  @NonNls
  private const val BUNDLE = "messages.DataloreBundle"
  private var myBundle: Reference<ResourceBundle?>? = null

  private val bundle: ResourceBundle
    get() {
      val bundle = SoftReference.dereference(myBundle)
      if (bundle == null) {
        myBundle = java.lang.ref.SoftReference(ResourceBundle.getBundle(BUNDLE))
      }
      return ResourceBundle.getBundle(BUNDLE)
    }

  /**
   * The PropertyKey annotation lets the IDE check that key exists in this same bundle, and params
   * fill the message placeholders in order.
   */
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String {
    return CommonBundle.message(bundle, key, *params)
  }
}
