// IDE stand-in: with no editor, the files on disk are always saved.
package com.intellij.openapi.fileEditor

object FileDocumentManager {
  fun getInstance() = this

  fun saveAllDocuments() = Unit
}
