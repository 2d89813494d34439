/*
 * Builds the publishing settings section: the account row, then the publishing endpoint rows, then
 * a checkbox bound to PluginConfig's upload-dialog flag.
 */
package com.jetbrains.intellij.datalore.config

import com.intellij.ui.layout.Row
import com.jetbrains.intellij.datalore.DataloreBundle

class PublishingPanelLayout(private val myConfigurable: DataloreConfigurable) : (Row) -> Unit {
  override fun invoke(row: Row) = with(row) {
    row { myConfigurable.publishingTokenPanel(this) }
    myConfigurable.publishingEndpointPanel(this)
    row {
      checkBox(DataloreBundle.message("datalore.publishing.upload.show_dialog.text"), myConfigurable.myPluginConfig::showUploadDialog)
    }
  }
}
