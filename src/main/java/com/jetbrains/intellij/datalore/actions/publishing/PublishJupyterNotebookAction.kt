/*
 * Defines the action that uploads a Jupyter notebook to Datalore publishing. update decides
 * whether it shows from the sign-in state and the project's PublishingService, and doAction saves
 * all files before passing the notebook to PublishingUploadHandler.
 */
package com.jetbrains.intellij.datalore.actions.publishing

import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.actions.publishing.handlers.PublishingUploadHandler
import com.jetbrains.intellij.datalore.services.AuthService
import com.jetbrains.intellij.datalore.services.ProjectService
import com.jetbrains.intellij.datalore.services.PublishingService
import com.jetbrains.intellij.datalore.util.UPLOAD_ICON
import com.jetbrains.intellij.datalore.util.getVirtualFile
import com.jetbrains.intellij.datalore.util.isIPython

/**
 * Uploads ipynb file to Datalore on demand.
 */
class PublishJupyterNotebookAction : AuthorizedPublishingAction(
  title = DataloreBundle.message("datalore.publishing.action.upload.title"),
  description = DataloreBundle.message("datalore.publishing.action.upload.description"),
  icon = UPLOAD_ICON
) {

  private val myAuthService = AuthService.getInstance()

  override fun update(e: AnActionEvent) {
    super.update(e)

    val project = e.project ?: return
    val notebook = e.getVirtualFile() ?: return

    val publishingService = PublishingService.getInstance(project)

    // When signed in, the action hides once the notebook is uploaded for this owner; when signed
    // out, it hides if anyone has uploaded it. PublishingContextMenuAction.update shows its group
    // in exactly these cases.
    val shouldShow = if (myAuthService.isPublishedSignedIn()) {
      !publishingService.isUploadedForOwner(notebook)
    } else {
      !publishingService.isUploadedBySomeone(notebook)
    }

    e.presentation.apply {
      isEnabledAndVisible = isIPython(notebook) && shouldShow
      // A locked notebook keeps the action visible but disabled; this reads the isEnabled value
      // that the line above just set.
      isEnabled = isEnabled && !publishingService.isLocked(notebook)
    }
  }

  override fun doAction(e: AnActionEvent) {
    val project = e.project ?: return
    val notebook = e.getVirtualFile() ?: return

    // Files are saved before the handler runs, so the upload does not start while edits are still
    // unsaved.
    ProjectService.saveAllFiles()
    PublishingUploadHandler(project, notebook).handle()
  }

}
