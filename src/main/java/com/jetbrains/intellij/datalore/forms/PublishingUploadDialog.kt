/*
 * Asks the user to confirm uploading one notebook file. It is a modal dialog showing the logo, a
 * bold heading with the file's name shortened in the middle, and a description. It also offers a
 * checkbox for the setting that controls whether this dialog appears for later uploads.
 */
package com.jetbrains.intellij.datalore.forms

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.components.JBLabel
import com.intellij.ui.layout.panel
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.config.PluginConfig
import com.jetbrains.intellij.datalore.util.DATALORE_LOGO
import com.jetbrains.intellij.datalore.util.trimInMiddle
import javax.swing.JComponent

class PublishingUploadDialog(project: Project, private val myNotebook: VirtualFile) : DialogWrapper(project, false) {

    /**
     * Title, resizability and OK-button text are set before init(), which builds the dialog and
     * calls createCenterPanel.
     */
    init {
        title = DataloreBundle.message("datalore.publishing.upload.title")
        isResizable = false
        setOKButtonText(DataloreBundle.message("datalore.publishing.upload.button.upload"))
        init()
    }

    override fun createCenterPanel(): JComponent? {
        val dataloreLogo = JBLabel(DATALORE_LOGO)

        return panel {
            row {
                cell { dataloreLogo() }
                // The vertical column places the heading, description and checkbox in a stack to
                // the right of the logo.
                cell(isVerticalFlow = true) {
                    label(
                        DataloreBundle.message(
                            "datalore.publishing.upload.text.title",
                            myNotebook.trimInMiddle()
                        ),
                        bold = true
                    )
                    label(DataloreBundle.message("datalore.publishing.upload.text.description"))
                    // The checkbox is bound to the showUploadDialog property of the PluginConfig
                    // instance, so its state comes from that stored setting.
                    checkBox(
                        DataloreBundle.message("datalore.publishing.upload.show_dialog.text"),
                        PluginConfig.getInstance()::showUploadDialog
                    )
                }
            }
        }
    }
}
