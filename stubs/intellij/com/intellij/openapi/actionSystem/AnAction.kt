// IDE stand-in: actions.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.Icon

/**
 * Drops description, which IntelliJ keeps in the template presentation.
 */
abstract class AnAction(val templateText: String? = null, description: String? = null, val icon: Icon? = null) {
  open fun update(e: AnActionEvent) = Unit

  abstract fun actionPerformed(e: AnActionEvent)
}

abstract class ActionGroup(text: String, description: String, icon: Icon?) : AnAction(text, description, icon) {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) = Unit
}

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) = Unit
}

class AnActionEvent(val project: Project?, private val myData: Map<DataKey<*>, Any?>) {
  val presentation = Presentation()

  fun <T> getData(key: DataKey<T>): T? = myData[key] as T?
}

class Presentation {
  var isEnabled = true
  var isVisible = true
  var isEnabledAndVisible: Boolean
    get() = isEnabled && isVisible
    set(value) {
      isEnabled = value
      isVisible = value
    }
}

/**
 * Keys carry no name and match by identity only.
 */
class DataKey<T>

object CommonDataKeys {
  val VIRTUAL_FILE = DataKey<VirtualFile>()
}
