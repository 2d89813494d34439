/*
 * Builds the Datalore settings page from rows of Swing components. One factory makes two endpoint
 * editors, one for the main endpoint and one for publishing. Each editor has a preset combo box
 * whose selection listener fills the URL and port fields. Each is also tied to
 * DataloreEndpointConfig through KMutableProperty0 wrappers. createPanel shows the main endpoint
 * section only in internal mode and always shows the publishing section. The publishing layouts
 * are given this configurable itself.
 */
package com.jetbrains.intellij.datalore.config

import com.intellij.openapi.options.BoundConfigurable
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.PortField
import com.intellij.ui.layout.Row
import com.intellij.ui.layout.panel
import com.jetbrains.intellij.datalore.DataloreBundle
import com.jetbrains.intellij.datalore.IS_INTERNAL_MODE
import com.jetbrains.intellij.datalore.services.AuthService
import javax.swing.DefaultComboBoxModel
import javax.swing.JTextField
import kotlin.reflect.KMutableProperty0

class DataloreConfigurable :
  BoundConfigurable(DataloreBundle.message("datalore.title")),
  SearchableConfigurable,
  Configurable.NoScroll {

  internal val myAuthService = AuthService.getInstance()

  internal val myPluginConfig = PluginConfig.getInstance()

  private val myDataloreEndpointConfig = DataloreEndpointConfig.getInstance()

  /**
   * The preset lists are read once, when the configurable is created, and become the combo box
   * models.
   */
  private val myDataloreEndpoints = DataloreEndpointPresetService.getDefaultPresets().toTypedArray()
  private val myPublishingEndpoints = DataloreEndpointPresetService.getDefaultPublishingPresets().toTypedArray()

  internal val endpointPanel = abstractEndpointPanel(
    presets = myDataloreEndpoints,
    urlLabel = DataloreBundle.message("datalore.endpoint.url.label"),
    urlProperty = EndpointUrlProperty(myDataloreEndpointConfig),
    portProperty = EndpointPortProperty(myDataloreEndpointConfig),
    aliasProperty = EndpointAliasProperty(myDataloreEndpointConfig)
  )

  internal val publishingPanel: (Row) -> Unit = PublishingPanelLayout(this)

  internal val publishingTokenPanel: (Row) -> Unit = PublishingTokenPanelLayout(this)

  internal val publishingEndpointPanel = abstractEndpointPanel(
    presets = myPublishingEndpoints,
    urlLabel = DataloreBundle.message("datalore.publishing.url.label"),
    urlProperty = PublishingEndpointUrlProperty(myDataloreEndpointConfig),
    portProperty = PublishingEndpointPortProperty(myDataloreEndpointConfig),
    aliasProperty = PublishingEndpointAliasProperty(myDataloreEndpointConfig)
  )

  override fun createPanel(): DialogPanel = panel {
    if (IS_INTERNAL_MODE) {
      titledRow(DataloreBundle.message("datalore.preferences.labels.endpoint")) {
        endpointPanel(this)
      }
    }

    titledRow(DataloreBundle.message("datalore.preferences.labels.publishing")) {
      publishingPanel(this)
    }
  }

  /**
   * Each call creates new Swing components, so the main and publishing editors share no state. The
   * returned function lays them out into whatever Row it is invoked with.
   */
  private fun abstractEndpointPanel(
    presets: Array<DataloreEndpoint>,
    urlLabel: String,
    urlProperty: KMutableProperty0<String>,
    portProperty: KMutableProperty0<Int>,
    aliasProperty: KMutableProperty0<String?>
  ): (Row) -> Unit {

    val urlTextField = JTextField()
    val portField = PortField()
    val presetsComboBox = ComboBox(DefaultComboBoxModel(presets))

    // Selecting a preset is handled by PresetSelectionListener, which is handed the URL and port
    // fields it updates.
    presetsComboBox.addActionListener(PresetSelectionListener(presetsComboBox, urlTextField, portField))

    return AbstractEndpointPanelLayout(
      config = this,
      urlLabel = urlLabel,
      urlTextField = urlTextField,
      urlProperty = urlProperty,
      portField = portField,
      portProperty = portProperty,
      presetsComboBox = presetsComboBox,
      presets = presets,
      aliasProperty = aliasProperty
    )
  }

  /**
   * This identifier is the key SearchableConfigurable uses to find this page.
   */
  override fun getId(): String = "datalore.settings"

  // Strips surrounding whitespace and slashes from a URL entered by the user
  internal fun String.processUrlInput(): String {
    return trim { it.isWhitespace() || it == '/' }
  }

}
