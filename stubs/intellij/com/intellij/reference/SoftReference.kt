// IDE stand-in.
package com.intellij.reference

import java.lang.ref.Reference

object SoftReference {
  fun <T> dereference(ref: Reference<T>?): T? = ref?.get()
}
