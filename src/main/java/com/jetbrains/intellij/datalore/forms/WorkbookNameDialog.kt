/*
 * Asks for a workbook name in a modal dialog, prefilled with the project's name. setupUI creates
 * the panel and text field before init() asks createCenterPanel for them. doValidate rejects an
 * empty name, and callers read name once the dialog closes with OK.
 */
package com.jetbrains.intellij.datalore.forms

import com.intellij.DynamicBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBTextField
import com.intellij.uiDesigner.core.GridConstraints
import com.intellij.uiDesigner.core.GridLayoutManager
import com.jetbrains.intellij.datalore.DataloreBundle
import java.awt.Dimension
import java.awt.Insets
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

class WorkbookNameDialog(project: Project) : DialogWrapper(project, false) {

    /**
     * These are assigned in setupUI, which runs before init(). The name getter depends on
     * myNameInput already being set.
     */
    private var myMainPanel: JPanel? = null
    private var myNameInput: JBTextField? = null

    val name: String
        get() = myNameInput!!.text

    /**
     * Only empty text fails, with the message shown against the name field; whitespace-only names
     * pass.
     */
    override fun doValidate(): ValidationInfo? = if (name.isNotEmpty()) {
        super.doValidate()
    } else {
        ValidationInfo(DataloreBundle.message("datalore.create_workbook.validation.name.empty"), myNameInput)
    }

    init {
        setupUI()
        title = DataloreBundle.message("datalore.create_workbook.title")
        // The project name is the default, so OK can be pressed without typing anything.
        myNameInput?.text = project.name
        init()
    }

    override fun createCenterPanel(): JComponent? = myMainPanel

    private fun setupUI() {
        val panel = JPanel()
        myMainPanel = panel
        panel.layout = GridLayoutManager(2, 1, Insets(0, 0, 0, 0), -1, -1, false, false)
        val field = JBTextField()
        myNameInput = field
        // The field goes in row 1, fills its cell and can grow or shrink in both directions. No
        // indent is given here.
        panel.add(
            field,
            GridConstraints(
                1,
                0,
                1,
                1,
                GridConstraints.ANCHOR_CENTER,
                GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_SHRINK or GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_CAN_SHRINK or GridConstraints.SIZEPOLICY_CAN_GROW,
                null,
                null,
                null
            )
        )
        val label = JBLabel()
        // The raw bundle string keeps its '&' marker for loadLabelText to turn into a mnemonic.
        loadLabelText(
            label,
            DynamicBundle.getBundle("messages/DataloreBundle", WorkbookNameDialog::class.java)
                .getString("datalore.create_workbook.label")
        )
        // The label is fixed in both directions, with a preferred height of 40 and its width left
        // to the component.
        panel.add(
            label,
            GridConstraints(
                0,
                0,
                1,
                1,
                GridConstraints.ANCHOR_CENTER,
                GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_FIXED,
                GridConstraints.SIZEPOLICY_FIXED,
                null,
                Dimension(-1, 40),
                null
            )
        )
    }

    /**
     * Uses the same parsing as the sign-in form: '&&' becomes '&', and only the first single '&'
     * sets the mnemonic. Example: "Workbook &name" shows "Workbook name" with 'n' at index 9.
     */
    private fun loadLabelText(label: JLabel, text: String) {
        val result = StringBuffer()
        var haveMnemonic = false
        var mnemonic: Char = '\u0000'
        var mnemonicIndex = -1
        var i = 0
        while (i < text.length) {
            if (text[i] == '&') {
                i += 1
                if (i == text.length) {
                    break
                }
                if (!haveMnemonic && text[i] != '&') {
                    haveMnemonic = true
                    mnemonic = text[i]
                    mnemonicIndex = result.length
                }
            }
            result.append(text[i])
            i++
        }
        label.setText(result.toString())
        // The mnemonic is applied only when a marker was found, so text without '&' leaves the
        // label's defaults.
        if (haveMnemonic) {
            label.setDisplayedMnemonic(mnemonic)
            label.setDisplayedMnemonicIndex(mnemonicIndex)
        }
    }
}
