// IDE stand-in: a file over java.io.File.
package com.intellij.openapi.vfs

import java.io.File

class VirtualFile(private val myFile: File) {
  val name: String get() = myFile.name
  val path: String get() = myFile.path
  /**
   * Empty, not null as in the IDE, for a name without a dot.
   */
  val extension get() = myFile.extension

  fun contentsToByteArray() = myFile.readBytes()

  override fun toString() = name
}
