/*
 * Asks the user to confirm signing in for publishing, showing the logo next to a bold title and a
 * description. It offers Continue (the relabeled OK button), the default Cancel, and a terms
 * action on the left that opens the terms page in the browser. The confirmation token passed in is
 * kept in a private field.
 */
package com.jetbrains.intellij.datalore.forms

import com.intellij.CommonBundle
import com.intellij.ide.BrowserUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.components.JBLabel
import com.intellij.ui.layout.panel
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.api.DataloreViewRequests
import com.jetbrains.intellij.datalore.util.DATALORE_LOGO

import java.awt.event.ActionEvent

import javax.swing.Action
import javax.swing.JComponent

class PublishingSignInDialog(
  project: Project,
  private var myConfirmationToken: String
) : DialogWrapper(project) {

  init {
    title = DataloreBundle.message("datalore.publishing.sign_in.title")
    isResizable = false
    setOKButtonText(CommonBundle.getContinueButtonText())
    init()
  }

  /**
   * Puts the terms action on the left side, apart from Continue and Cancel.
   */
  override fun createLeftSideActions(): Array<Action> {
    return arrayOf(TermsAction())
  }

  override fun createCenterPanel(): JComponent {
    val dataloreLogo = JBLabel(DATALORE_LOGO)

    return panel {
      row {
        dataloreLogo()
        cell(isVerticalFlow = true) {
          label(DataloreBundle.message("datalore.publishing.sign_in.text.description.title"), bold = true)
          label(DataloreBundle.message("datalore.publishing.sign_in.text.description"))
        }
      }
    }
  }

  private inner class TermsAction : DialogWrapperAction(DataloreBundle.message("datalore.publishing.common_dialog.text.terms")) {
    /**
     * This only opens the browser. The dialog stays open, and its exit code is not changed.
     */
    override fun doAction(e: ActionEvent?) {
      BrowserUtil.browse(DataloreViewRequests.termsUrl)
    }
  }
}
