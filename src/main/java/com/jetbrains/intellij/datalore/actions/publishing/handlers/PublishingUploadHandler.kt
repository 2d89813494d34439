/*
 * Uploads a notebook as a new publication: it can ask first, then sends the file on a pooled
 * thread and hands the response to PublishingService on the UI thread. While the request runs, the
 * notebook's path sits in the service's lock set.
 */
package com.jetbrains.intellij.datalore.actions.publishing.handlers

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.intellij.datalore.api.PublishingRequests
import com.jetbrains.intellij.datalore.config.PluginConfig
import com.jetbrains.intellij.datalore.forms.PublishingUploadDialog
import com.jetbrains.intellij.datalore.services.PublishingService

class PublishingUploadHandler(private val myProject: Project, private val myNotebook: VirtualFile) {
  private val myPublishingService = PublishingService.getInstance(myProject)

  fun handle() {
    // When the dialog is enabled and the user cancels it, nothing is sent and nothing is locked.
    if (PluginConfig.getInstance().showUploadDialog && !PublishingUploadDialog(myProject, myNotebook).showAndGet()) return

    val application = ApplicationManager.getApplication()
    // Locked before the thread starts and unlocked on the UI thread just before onResponse reads
    // the answer.
    myPublishingService.myLockedNotebooks += myNotebook.path
    application.executeOnPooledThread {
      val response = PublishingRequests.upload(myNotebook)
      application.invokeLater {
        myPublishingService.myLockedNotebooks -= myNotebook.path
        myPublishingService.onResponse(myNotebook, response)
      }
    }
  }
}
