/*
 * Small helpers that actions and dialogs share: icons, reading the selected file and its published
 * state from an event, the clipboard, and shortening text for display.
 */
package com.jetbrains.intellij.datalore.util

import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.util.IconLoader
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.intellij.datalore.services.PublishingService
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection

val UPLOAD_ICON = IconLoader.getIcon("/icons/upload.png", PublishingService::class.java)
val COMMON_ICON = IconLoader.getIcon("/icons/datalore.png", PublishingService::class.java)
val DATALORE_LOGO = IconLoader.getIcon("/icons/dataloreLogo.png", PublishingService::class.java)

fun AnActionEvent.getVirtualFile(): VirtualFile? = getData(CommonDataKeys.VIRTUAL_FILE)

/**
 * Null when the event has no file or no project, or when the current account has no state for the
 * file.
 */
fun AnActionEvent.getNotebookState() =
  getVirtualFile()?.let { notebook -> project?.let { PublishingService.getInstance(it).getNotebookState(notebook) } }

fun isIPython(file: VirtualFile) = file.extension == "ipynb"

fun copyToClipboard(text: String) = Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(text), null)

fun cropWithEnding(text: String, maxLength: Int = 50) =
  if (text.length <= maxLength) text else text.take(maxLength - 1) + "…"

fun VirtualFile.trimInMiddle(maxLength: Int = 30) =
  if (name.length <= maxLength) name else name.take((maxLength - 1) / 2) + "…" + name.takeLast(maxLength / 2)
