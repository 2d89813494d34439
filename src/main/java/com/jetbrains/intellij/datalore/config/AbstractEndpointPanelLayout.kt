/*
 * Adds one endpoint settings row of preset choice, url and port and ties it to a url, port and
 * alias property. Reset copies the properties into the widgets, apply writes the widgets back, and
 * modified compares the two.
 */
package com.jetbrains.intellij.datalore.config

import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.PortField
import com.intellij.ui.layout.Row
import javax.swing.JTextField
import kotlin.reflect.KMutableProperty0

class AbstractEndpointPanelLayout(
  private val config: DataloreConfigurable,
  private val urlLabel: String,
  private val urlTextField: JTextField,
  private val urlProperty: KMutableProperty0<String>,
  private val portField: PortField,
  private val portProperty: KMutableProperty0<Int>,
  private val presetsComboBox: ComboBox<DataloreEndpoint>,
  private val presets: Array<DataloreEndpoint>,
  private val aliasProperty: KMutableProperty0<String?>
) : (Row) -> Unit {

  /**
   * The typed url goes through the configurable's processUrlInput before it is stored or compared.
   */
  private val url get() = with(config) { urlTextField.text.processUrlInput() }
  private val alias get() = (presetsComboBox.selectedItem as DataloreEndpoint?)?.alias

  override fun invoke(row: Row) = with(row) {
    row {
      presetsComboBox()
      label(urlLabel)
      urlTextField()
      portField()
    }
    onReset {
      // An alias that matches no preset leaves the combo with no selection, which apply then
      // stores as a null alias.
      presetsComboBox.selectedItem = presets.find { it.alias == aliasProperty.get() }
      urlTextField.text = urlProperty.get()
      portField.number = portProperty.get()
    }
    onApply {
      urlProperty.set(url)
      portProperty.set(portField.number)
      aliasProperty.set(alias)
    }
    onIsModified { url != urlProperty.get() || portField.number != portProperty.get() || alias != aliasProperty.get() }
    Unit
  }
}
