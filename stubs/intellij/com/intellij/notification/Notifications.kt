// IDE stand-in: the notification bus prints each one.
package com.intellij.notification

import com.intellij.openapi.project.Project

enum class NotificationType { INFORMATION, ERROR }

/**
 * groupId is ignored; IntelliJ groups notifications by it.
 */
class Notification(groupId: String, val title: String, val content: String, val type: NotificationType)

interface Notifications {
  object Bus {
    fun notify(notification: Notification, project: Project? = null) =
      println("[${notification.type}] ${notification.title}: ${notification.content}")
  }
}
