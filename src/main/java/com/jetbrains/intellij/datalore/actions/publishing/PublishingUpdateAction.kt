package com.jetbrains.intellij.datalore.actions.publishing

import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.api.PublishingRequests
import com.jetbrains.intellij.datalore.services.ProjectService
import com.jetbrains.intellij.datalore.services.PublishingService
import com.jetbrains.intellij.datalore.util.UPLOAD_ICON
import com.jetbrains.intellij.datalore.util.getNotebookState
import com.jetbrains.intellij.datalore.util.getVirtualFile

/**
 * Sends the notebook's saved content to its published copy.
 */
class PublishingUpdateAction : AuthorizedPublishingAction(
  title = DataloreBundle.message("datalore.publishing.action.update.title"),
  description = DataloreBundle.message("datalore.publishing.action.update.description"),
  icon = UPLOAD_ICON
) {
  override fun doAction(e: AnActionEvent) {
    val project = e.project ?: return
    val notebook = e.getVirtualFile() ?: return
    val state = e.getNotebookState() ?: return

    ProjectService.saveAllFiles()
    PublishingService.getInstance(project)
      .onResponse(notebook, PublishingRequests.update(state.id, notebook), "datalore.publishing.update.notification.ok")
  }
}
