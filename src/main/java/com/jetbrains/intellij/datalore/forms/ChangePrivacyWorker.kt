/*
 * Flips a notebook's public flag on its own thread using the dialog's HTTP client. Then, on the UI
 * thread, it either stores and displays the new state or shows the matching error, and in every
 * case it re-enables the dialog's actions.
 */
package com.jetbrains.intellij.datalore.forms

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.intellij.datalore.api.PublishingRequests

class ChangePrivacyWorker(private val myDialog: PublishingShareSettingsDialog) : Thread() {
  override fun run() {
    val state = myDialog.myState
    val response = PublishingRequests.changePrivacy(myDialog.myClient, state.id, !state.public)
    ApplicationManager.getApplication().invokeLater {
      with(myDialog) {
        // A null response, from a failed request, falls into the else branch along with any other
        // code.
        when (response?.code) {
          200 -> {
            myState = response.toState(state.owner)
            myPublishingService.setNotebookState(myNotebook, myState)
            updatePrivacyText()
          }
          404 -> onNotebookDoesntExist()
          401 -> onInvalidToken()
          else -> onNullResponseException()
        }
        enableActions()
      }
    }
  }
}
