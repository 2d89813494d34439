/*
 * When the preset combo fires, copies the chosen preset's url and port into the text and port
 * fields; an empty or non-endpoint selection changes nothing.
 */
package com.jetbrains.intellij.datalore.config

import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.PortField
import java.awt.event.*
import javax.swing.JTextField

class PresetSelectionListener(
  private val myPresetsComboBox: ComboBox<DataloreEndpoint>,
  private val myUrlTextField: JTextField,
  private val myPortField: PortField
) : ActionListener {
  override fun actionPerformed(e: ActionEvent?) {
    val preset = myPresetsComboBox.selectedItem as? DataloreEndpoint ?: return
    myUrlTextField.text = preset.url
    myPortField.number = preset.port
  }
}
