/*
 * Opens the current account's published link for the selected notebook in the browser, after the
 * base action has made sure of a sign-in.
 */
package com.jetbrains.intellij.datalore.actions.publishing

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.util.*

class PublishingOpenLinkAction : AuthorizedPublishingAction(
  title = DataloreBundle.message("datalore.publishing.action.open_link.title"),
  description = DataloreBundle.message("datalore.publishing.action.open_link.description"),
  icon = COMMON_ICON
) {
  override fun doAction(e: AnActionEvent) {
    // No state for this file and email means nothing opens.
    BrowserUtil.browse((e.getNotebookState() ?: return).link)
  }
}
