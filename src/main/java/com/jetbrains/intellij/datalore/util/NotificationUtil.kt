/*
 * Posts notifications in the Datalore group through the IDE's notification bus: information ones
 * always carry the plugin title, and error ones carry it unless another title is given.
 */
package com.jetbrains.intellij.datalore.util

import com.intellij.notification.*
import com.intellij.openapi.project.Project
import com.jetbrains.intellij.datalore.DataloreBundle

object NotificationUtil {
  fun fireOkNotification(project: Project?, text: String) = Notifications.Bus.notify(
    Notification("Datalore", DataloreBundle.message("datalore.title"), text, NotificationType.INFORMATION), project
  )

  fun fireErrorNotification(project: Project?, text: String, title: String = DataloreBundle.message("datalore.title")) =
    Notifications.Bus.notify(Notification("Datalore", title, text, NotificationType.ERROR), project)
}
