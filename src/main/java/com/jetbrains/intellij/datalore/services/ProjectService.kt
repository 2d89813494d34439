package com.jetbrains.intellij.datalore.services

import com.intellij.openapi.fileEditor.FileDocumentManager

object ProjectService {
  /**
   * Writes the open editors to disk, so requests send what the user sees.
   */
  fun saveAllFiles() = FileDocumentManager.getInstance().saveAllDocuments()
}
