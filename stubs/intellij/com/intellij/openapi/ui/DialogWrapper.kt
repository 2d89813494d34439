// IDE stand-in: a modal JDialog with the left-side and other actions; OK validates, applies a DialogPanel, closes.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import java.awt.*
import java.awt.event.ActionEvent
import javax.swing.*

abstract class DialogWrapper(project: Project?, canBeParent: Boolean = true) {
  var title = ""
  // Never applied to the dialog here.
  var isResizable = true
  var exitCode = CANCEL_EXIT_CODE
    private set
  val isOK get() = exitCode == OK_EXIT_CODE
  val okAction: Action = object : DialogWrapperAction("OK") {
    override fun doAction(e: ActionEvent?) = doOKAction()
  }
  val cancelAction: Action = object : DialogWrapperAction("Cancel") {
    override fun doAction(e: ActionEvent?) = close(CANCEL_EXIT_CODE)
  }
  var isOKActionEnabled
    get() = okAction.isEnabled
    set(value) = okAction.setEnabled(value)
  private var myCenterPanel: JComponent? = null
  private val myErrorLabel = JLabel()
  private val myDialog = JDialog(null, Dialog.ModalityType.APPLICATION_MODAL)

  protected abstract fun createCenterPanel(): JComponent?

  protected open fun createActions(): Array<Action> = arrayOf(okAction, cancelAction)

  protected open fun createLeftSideActions(): Array<Action> = emptyArray()

  protected open fun doValidate(): ValidationInfo? = null

  protected fun init() {
    myCenterPanel = createCenterPanel()
  }

  fun setOKButtonText(text: String) = okAction.putValue(Action.NAME, text)

  // Validation runs here, so an override skips it; IntelliJ validates in the OK action before it
  // calls doOKAction.
  protected open fun doOKAction() {
    val info = doValidate()
    if (info != null) {
      myErrorLabel.text = info.message
      return
    }
    (myCenterPanel as? DialogPanel)?.apply()
    close(OK_EXIT_CODE)
  }

  fun show() = myDialog.run {
    title = this@DialogWrapper.title
    myCenterPanel?.let { add(it) }
    add(myErrorLabel, BorderLayout.NORTH)
    add(JPanel().apply { (createLeftSideActions() + createActions()).forEach { add(JButton(it)) } }, BorderLayout.SOUTH)
    pack()
    isVisible = true
  }

  fun showAndGet(): Boolean {
    show()
    return isOK
  }

  fun close(exitCode: Int) {
    this.exitCode = exitCode
    dispose()
  }

  open fun dispose() = myDialog.dispose()

  protected abstract inner class DialogWrapperAction(name: String) : AbstractAction(name) {
    override fun actionPerformed(e: ActionEvent?) = doAction(e)

    protected abstract fun doAction(e: ActionEvent?)
  }

  companion object {
    const val OK_EXIT_CODE = 0
    const val CANCEL_EXIT_CODE = 1
  }
}

class ComboBox<E>(model: ComboBoxModel<E>) : JComboBox<E>(model)

/**
 * component is ignored; errors show in one label above the dialog, not at the component.
 */
class ValidationInfo(val message: String, component: JComponent?)

class MessageType(val popupBackground: Color) {
  companion object {
    val ERROR = MessageType(Color(0xF7D0D0))
  }
}

class DialogPanel : JPanel() {
  internal val myResets = mutableListOf<() -> Unit>()
  internal val myApplies = mutableListOf<() -> Unit>()
  internal val myModifiedChecks = mutableListOf<() -> Boolean>()

  init {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }

  fun reset() = myResets.forEach { it() }

  fun apply() = myApplies.forEach { it() }

  fun isModified() = myModifiedChecks.any { it() }
}
