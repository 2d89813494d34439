/*
 * Opens the share-settings dialog for the selected notebook, handing it the project, the file and
 * the current account's published state.
 */
package com.jetbrains.intellij.datalore.actions.publishing

import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.forms.PublishingShareSettingsDialog
import com.jetbrains.intellij.datalore.util.*

class PublishingManageAccessRightsAction : AuthorizedPublishingAction(
  title = DataloreBundle.message("datalore.publishing.action.manage_access_rights.title"),
  description = DataloreBundle.message("datalore.publishing.action.manage_access_rights.description"),
  icon = COMMON_ICON
) {
  override fun doAction(e: AnActionEvent) {
    val project = e.project ?: return
    val notebook = e.getVirtualFile() ?: return
    // All three must exist; a notebook not published under the current email opens nothing.
    val state = e.getNotebookState() ?: return

    PublishingShareSettingsDialog(project, notebook, state).show()
  }
}
