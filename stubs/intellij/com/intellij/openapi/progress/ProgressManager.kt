// IDE stand-in: runs the process on the calling thread.
package com.intellij.openapi.progress

import com.intellij.openapi.project.Project

object ProgressManager {
  fun getInstance() = this

  fun runProcessWithProgressSynchronously(process: Runnable, title: String, canBeCanceled: Boolean, project: Project?): Boolean {
    process.run()
    return true
  }
}
