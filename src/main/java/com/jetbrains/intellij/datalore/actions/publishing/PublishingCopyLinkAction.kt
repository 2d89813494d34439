/*
 * Copies the current account's published link for the selected notebook to the system clipboard,
 * then shows a confirmation notification.
 */
package com.jetbrains.intellij.datalore.actions.publishing

import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.util.*

class PublishingCopyLinkAction : AuthorizedPublishingAction(
  title = DataloreBundle.message("datalore.publishing.action.copy_link.title"),
  description = DataloreBundle.message("datalore.publishing.action.copy_link.description"),
  icon = COMMON_ICON
) {
  override fun doAction(e: AnActionEvent) {
    // With no state for this file and account, it returns before copying or notifying.
    copyToClipboard((e.getNotebookState() ?: return).link)
    NotificationUtil.fireOkNotification(e.project, DataloreBundle.message("datalore.publishing.common_dialog.notification.copied"))
  }
}
