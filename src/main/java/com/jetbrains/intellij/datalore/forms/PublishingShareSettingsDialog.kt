/*
 * Lets the user see whether a published notebook is public, switch that setting, and copy or open
 * the notebook's link. The notebook's current state is held in myState. updatePrivacyText derives
 * the privacy label and button text from it, and the link widgets read it when clicked. Pressing
 * the privacy button disables the dialog's actions and starts a ChangePrivacyWorker, which is
 * given this dialog. The state, client, enableActions, updatePrivacyText and failure handlers are
 * internal, so other classes in the module can reach them. A missing notebook or an invalid token
 * closes the dialog with its own exit code, and disposing the dialog closes the HTTP client.
 */
package com.jetbrains.intellij.datalore.forms

import com.intellij.CommonBundle
import com.intellij.icons.AllIcons
import com.intellij.ide.BrowserUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.MessageType
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.Link
import com.intellij.ui.components.labels.LinkListener
import com.intellij.ui.layout.panel
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.services.AuthService
import com.jetbrains.intellij.datalore.services.PublishingService
import com.jetbrains.intellij.datalore.util.DATALORE_LOGO
import com.jetbrains.intellij.datalore.util.IconLinkLabel
import com.jetbrains.intellij.datalore.util.NotificationUtil
import com.jetbrains.intellij.datalore.util.copyToClipboard
import com.jetbrains.intellij.datalore.util.cropWithEnding
import com.jetbrains.intellij.datalore.util.trimInMiddle

import javax.swing.Action
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel

import org.apache.http.impl.client.CloseableHttpClient
import org.apache.http.impl.client.HttpClients

class PublishingShareSettingsDialog(
  private val myProject: Project,
  internal val myNotebook: VirtualFile,
  internal var myState: PublishingService.PublishedNotebookState
) : DialogWrapper(myProject, false) {

  internal val myPublishingService = PublishingService.getInstance(myProject)
  private val myAuthService = AuthService.getInstance()

  private val myPrivacyLabel = JBLabel()
  private val myChangePrivacyButton = JButton()
  /**
   * Each dialog creates its own client and closes it in dispose, so the client must not be used
   * after the dialog is disposed.
   */
  internal val myClient: CloseableHttpClient = HttpClients.createDefault()

  companion object {
    // Exit codes used when the dialog is closed because of a failed request
    const val NOTEBOOK_DOESNT_EXIST_EXIT_CODE = 2
    const val INVALID_TOKEN_EXIT_CODE = 3
  }

  init {
    title = DataloreBundle.message("datalore.publishing.manage_access_rights.dialog.title")
    isResizable = false
    // This runs before init(), so the label and button already show the text matching myState when
    // init() builds the center panel.
    updatePrivacyText()
    initButtons()
    init()
  }

  private fun initButtons() {
    // Close is the only bottom button (see createActions), and pressing it just dismisses the
    // dialog.
    setOKButtonText(CommonBundle.getCloseButtonText())
    myChangePrivacyButton.addActionListener {
      changePrivacy()
    }
  }

  private fun changePrivacy() {
    // Disabling first stops a second click from starting another worker while one request is still
    // running.
    disableActions()
    ChangePrivacyWorker(this).start()
  }

  internal fun updatePrivacyText() {
    myPrivacyLabel.text = if (myState.public)
      DataloreBundle.message("datalore.publishing.manage_access_rights.dialog.text.privacy.public")
    else
      DataloreBundle.message("datalore.publishing.manage_access_rights.dialog.text.privacy.private")
    myChangePrivacyButton.text = if (myState.public)
      DataloreBundle.message("datalore.publishing.manage_access_rights.dialog.button.privacy.unshare")
    else
      DataloreBundle.message("datalore.publishing.manage_access_rights.dialog.button.privacy.share")
  }

  /**
   * Removes the stored state for this notebook, tells the user it no longer exists, and then
   * closes with exit code 2.
   */
  internal fun onNotebookDoesntExist() {
    myPublishingService.removeNotebookState(myNotebook)
    myPublishingService.fireNotebookDeletedNotification(myNotebook,
                                                        DataloreBundle.message("datalore.publishing.manage_access_rights.notification.error.title",
                                                                               myNotebook.trimInMiddle(23)))
    close(NOTEBOOK_DOESNT_EXIST_EXIT_CODE)
  }

  /**
   * The notification is fired before publishing sign-out, and the dialog then closes with exit
   * code 3.
   */
  internal fun onInvalidToken() {
    myAuthService.fireInvalidTokenNotification(myProject)
    myAuthService.publishingSignOut()
    close(INVALID_TOKEN_EXIT_CODE)
  }

  internal fun onNullResponseException() {
    val popupFactory = JBPopupFactory.getInstance()
    with(JPanel()) {
      background = MessageType.ERROR.popupBackground
      add(JBLabel(DataloreBundle.message("datalore.publishing.manage_access_rights.popup.privacy_update_error")))
      // The balloon fades out after 5000 ms and is centered on the privacy button. The dialog
      // stays open, so the user can retry once actions are enabled again.
      val balloon = popupFactory.createBalloonBuilder(this)
        .setFadeoutTime(5000)
        .setFillColor(MessageType.ERROR.popupBackground)
        .createBalloon()
      balloon.showInCenterOf(myChangePrivacyButton)
    }
  }

  /**
   * Turns off both the privacy button and Close. enableActions is the inverse and must be called
   * to make them usable again.
   */
  private fun disableActions() {
    myChangePrivacyButton.isEnabled = false
    isOKActionEnabled = false
  }

  internal fun enableActions() {
    myChangePrivacyButton.isEnabled = true
    isOKActionEnabled = true
  }

  override fun createCenterPanel(): JComponent {
    val dataloreLogo = JBLabel(DATALORE_LOGO)

    val copyIcon = IconLinkLabel<String>().apply {
      icon = AllIcons.Actions.Copy
      setListener(LinkListener { _, _ ->
        copyToClipboard(myState.link)
        NotificationUtil.fireOkNotification(myProject, DataloreBundle.message("datalore.publishing.common_dialog.notification.copied"))
      }, null)
    }

    val privacyPanel = JPanel().apply {
      add(myPrivacyLabel)
      add(myChangePrivacyButton)
    }

    val dataloreLinkPanel = JPanel().apply {
      // The visible text is the cropped link, but clicking opens the full myState.link.
      add(Link(cropWithEnding(myState.link)) { BrowserUtil.browse(myState.link) }.apply { isFocusable = true })
      add(copyIcon)
    }

    return panel {
      row {
        dataloreLogo()
        cell(isVerticalFlow = true) {
          label(DataloreBundle.message("datalore.publishing.manage_access_rights.dialog.text.title"), bold = true)
          label(DataloreBundle.message("datalore.publishing.manage_access_rights.dialog.text.description"))
          privacyPanel()
          dataloreLinkPanel()
        }
      }
    }
  }

  override fun createActions(): Array<Action> {
    // No Cancel action is returned, so Close is the only button at the bottom.
    return arrayOf(okAction)
  }

  override fun dispose() {
    // The client is closed before the base class disposes the dialog.
    myClient.close()
    super.dispose()
  }
}
