/*
 * Sends the selected notebook's contents again to replace its published copy under the stored id,
 * then lets PublishingService record the new state or report the error.
 */
package com.jetbrains.intellij.datalore.actions.publishing

import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.api.PublishingRequests
import com.jetbrains.intellij.datalore.services.*
import com.jetbrains.intellij.datalore.util.*

class PublishingUpdateAction : AuthorizedPublishingAction(
  title = DataloreBundle.message("datalore.publishing.action.update.title"),
  description = DataloreBundle.message("datalore.publishing.action.update.description"),
  icon = UPLOAD_ICON
) {
  override fun doAction(e: AnActionEvent) {
    val project = e.project ?: return
    val notebook = e.getVirtualFile() ?: return
    val state = e.getNotebookState() ?: return

    // Saving editor documents first means contentsToByteArray sends the text now in the editor,
    // not an older copy on disk.
    ProjectService.saveAllFiles()
    PublishingService.getInstance(project).onResponse(notebook, PublishingRequests.update(state.id, notebook))
  }
}
