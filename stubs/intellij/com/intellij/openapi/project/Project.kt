// IDE stand-in: a project folder and its services.
package com.intellij.openapi.project

import com.intellij.openapi.application.ComponentManager
import java.io.File

class Project(val basePath: String) : ComponentManager() {
  val name: String get() = File(basePath).name
}
