/*
 * Writes every unsaved editor document to its file through FileDocumentManager.
 */
package com.jetbrains.intellij.datalore.services

import com.intellij.openapi.fileEditor.FileDocumentManager

object ProjectService {
  fun saveAllFiles() = FileDocumentManager.getInstance().saveAllDocuments()
}
