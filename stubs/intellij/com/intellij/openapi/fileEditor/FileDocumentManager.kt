// Stand-in of the IntelliJ Platform's FileDocumentManager. The stand-in host has no editor, so the
// files on disk are always saved.
package com.intellij.openapi.fileEditor

object FileDocumentManager {
  fun getInstance() = this

  fun saveAllDocuments() = Unit
}
