/*
 * Builds the context menu group for notebooks that are already on Datalore publishing. update
 * shows the group only for IPython files, and its upload check is the reverse of the one in
 * PublishJupyterNotebookAction. That check is made per owner when signed in and for any uploader
 * otherwise. getChildren returns the update, open link, copy link and access-rights actions. When
 * the user is not signed in, these are put after a sign-in action and a separator.
 */
package com.jetbrains.intellij.datalore.actions.publishing

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Separator
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.services.AuthService
import com.jetbrains.intellij.datalore.services.PublishingService
import com.jetbrains.intellij.datalore.util.COMMON_ICON
import com.jetbrains.intellij.datalore.util.getVirtualFile
import com.jetbrains.intellij.datalore.util.isIPython

/**
 * Special action group that gathers all possible publishing actions.
 * If user is not signed in, the action provides option to sign in.
 */
class PublishingContextMenuAction : ActionGroup(
  /* text = */ DataloreBundle.message("datalore.publishing.action.context.title"),
  /* description = */ DataloreBundle.message("datalore.publishing.action.context.description"),
  /* icon = */ COMMON_ICON
) {

  private val myAuthService = AuthService.getInstance()

  override fun update(e: AnActionEvent) {
    super.update(e)

    val project = e.project ?: return
    val notebook = e.getVirtualFile() ?: return

    val publishingService = PublishingService.getInstance(project)

    val shouldShow = if (myAuthService.isPublishedSignedIn()) {
      publishingService.isUploadedForOwner(notebook)
    } else {
      publishingService.isUploadedBySomeone(notebook)
    }

    e.presentation.isEnabledAndVisible = isIPython(notebook) && shouldShow
  }

  /**
   * Fresh action instances are built on every call, and the event parameter, which may be null, is
   * not read.
   */
  override fun getChildren(e: AnActionEvent?): Array<AnAction> {
    val uploadedActions = arrayOf<AnAction>(
      PublishingUpdateAction(),
      PublishingOpenLinkAction(),
      PublishingCopyLinkAction(),
      PublishingManageAccessRightsAction()
    )

    // Signed-out users still get the uploaded actions, after the sign-in entry, because update can
    // show the group when someone else uploaded the notebook.
    return if (myAuthService.isPublishedSignedIn()) {
      uploadedActions
    } else {
      arrayOf(
        PublishingSignInAction(
          DataloreBundle.message("datalore.publishing.action.sign_in.title"),
          DataloreBundle.message("datalore.publishing.action.sign_in.description"),
          COMMON_ICON
        ),
        Separator(),
        *uploadedActions,
      )
    }
  }

}
