package com.jetbrains.intellij.datalore.forms

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.intellij.datalore.api.PublishingRequests

/**
 * Toggles the privacy of the dialog's notebook in the background, then shows the answer in the
 * dialog on the UI thread and enables its actions again.
 */
class ChangePrivacyWorker(private val myDialog: PublishingShareSettingsDialog) : Thread() {
  override fun run() {
    val state = myDialog.myState
    val response = PublishingRequests.changePrivacy(myDialog.myClient, state.id, !state.public)
    ApplicationManager.getApplication().invokeLater {
      when (response?.code) {
        200 -> {
          myDialog.myState = response.toState(state.owner)
          myDialog.myPublishingService.setNotebookState(myDialog.myNotebook, myDialog.myState)
          myDialog.updatePrivacyText()
        }
        404 -> myDialog.onNotebookDoesntExist()
        401 -> myDialog.onInvalidToken()
        else -> myDialog.onNullResponseException()
      }
      myDialog.enableActions()
    }
  }
}
