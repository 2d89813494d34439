/*
 * Per-project record of published notebooks, keyed by file path and then by owner email, so
 * several accounts can each publish the same file. Reads and removals use the current email, and a
 * set of paths marks notebooks with an upload in flight. onResponse turns a server answer into
 * state changes and notifications.
 */
package com.jetbrains.intellij.datalore.services

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.api.PublishingRequests
import com.jetbrains.intellij.datalore.util.NotificationUtil
import java.util.concurrent.ConcurrentHashMap

class PublishingService(private val myProject: Project) {
  data class PublishedNotebookState(val id: String, val link: String, val public: Boolean, val owner: String)

  private val myAuthService = AuthService.getInstance()
  private val myStates = ConcurrentHashMap<String, MutableMap<String, PublishedNotebookState>>()
  internal val myLockedNotebooks: MutableSet<String> = ConcurrentHashMap.newKeySet()

  fun isUploadedForOwner(notebook: VirtualFile) = getNotebookState(notebook) != null

  /**
   * True when any account, current or not, has a state for the path; an emptied inner map counts
   * as not uploaded.
   */
  fun isUploadedBySomeone(notebook: VirtualFile) = !myStates[notebook.path].isNullOrEmpty()

  fun isLocked(notebook: VirtualFile) = notebook.path in myLockedNotebooks

  /**
   * Uses the stored email even after sign-out, since publishingSignOut leaves it set.
   */
  fun getNotebookState(notebook: VirtualFile) = myStates[notebook.path]?.get(myAuthService.email)

  fun setNotebookState(notebook: VirtualFile, state: PublishedNotebookState) {
    // One state per path and owner; a second state for the same pair replaces the first.
    myStates.getOrPut(notebook.path) { ConcurrentHashMap() }[state.owner] = state
  }

  fun removeNotebookState(notebook: VirtualFile) {
    myStates[notebook.path]?.remove(myAuthService.email)
  }

  fun fireNotebookDeletedNotification(notebook: VirtualFile, title: String) = NotificationUtil.fireErrorNotification(
    myProject, DataloreBundle.message("datalore.publishing.notification.deleted", notebook.name), title
  )

  /** Keeps the state that a notebook request answered, or reports the failure. */
  fun onResponse(notebook: VirtualFile, response: PublishingRequests.Response?) {
    val title = DataloreBundle.message("datalore.publishing.notification.error.title", notebook.name)
    when (response?.code) {
      // The owner recorded is the current email, not a value sent by the server.
      200 -> response.toState(myAuthService.email).let {
        setNotebookState(notebook, it)
        NotificationUtil.fireOkNotification(myProject, DataloreBundle.message("datalore.publishing.notification.ok", notebook.name, it.link))
      }
      // A rejected token is reported and then dropped, so the next authorized action asks for
      // sign-in again.
      401 -> {
        myAuthService.fireInvalidTokenNotification(myProject)
        myAuthService.publishingSignOut()
      }
      // The server no longer has the notebook, so only the current account's entry for this path
      // is dropped.
      404 -> {
        removeNotebookState(notebook)
        fireNotebookDeletedNotification(notebook, title)
      }
      else -> NotificationUtil.fireErrorNotification(myProject, DataloreBundle.message("datalore.publishing.notification.error"), title)
    }
  }

  companion object {
    fun getInstance(project: Project): PublishingService = project.getService(PublishingService::class.java)
  }
}
