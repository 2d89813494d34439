// Stand-in of the IntelliJ Platform's PortField: a spinner of port numbers.
package com.intellij.ui

import javax.swing.JSpinner
import javax.swing.SpinnerNumberModel

class PortField : JSpinner(SpinnerNumberModel(0, 0, 65535, 1)) {
  var number: Int
    get() = value as Int
    set(number) {
      value = number
    }
}
