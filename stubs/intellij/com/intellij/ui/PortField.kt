// IDE stand-in: a spinner of port numbers.
package com.intellij.ui

import javax.swing.*

class PortField : JSpinner(SpinnerNumberModel(0, 0, 65535, 1)) {
  var number: Int
    get() = value as Int
    set(number) {
      value = number
    }
}
